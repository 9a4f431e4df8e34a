/*
 * Exposes KeyModule's key-set entry as a Factory. get() and the static provide() both forward to
 * KeyModule.provide(), so they always yield true. create() hands back one shared instance.
 */
package com.norvoza.ui.marketplace;

import dagger.internal.Factory;

public final class MarketplaceHostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MarketplaceHostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MarketplaceHostViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder builds INSTANCE only when create() first touches it. Class initialisation makes
   * sure this happens once.
   */
  private static final class InstanceHolder {
    static final MarketplaceHostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarketplaceHostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
