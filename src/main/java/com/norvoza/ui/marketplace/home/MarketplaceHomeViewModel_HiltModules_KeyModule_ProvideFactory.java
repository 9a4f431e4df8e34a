/*
 * Exposes KeyModule's key-set entry for MarketplaceHomeViewModel as a Factory. get() and the
 * static provide() both forward to KeyModule.provide(), so they always yield true. create() hands
 * back one shared instance.
 */
package com.norvoza.ui.marketplace.home;

import dagger.internal.Factory;

public final class MarketplaceHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MarketplaceHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MarketplaceHomeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder builds INSTANCE only when create() first touches it. Class initialisation makes
   * sure this happens once.
   */
  private static final class InstanceHolder {
    static final MarketplaceHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarketplaceHomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
