/*
 * Exposes KeyModule's key-set entry for MarketplaceIntroViewModel as a Factory. get() and the
 * static provide() both forward to KeyModule.provide(), so they always yield true. create() hands
 * back one shared instance.
 */
package com.norvoza.ui.marketplace.intro;

import dagger.internal.Factory;

public final class MarketplaceIntroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MarketplaceIntroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MarketplaceIntroViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder builds INSTANCE only when create() first touches it. Class initialisation makes
   * sure this happens once.
   */
  private static final class InstanceHolder {
    static final MarketplaceIntroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarketplaceIntroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
