/*
 * Exposes KeyModule's constant true value through Dagger's Factory interface. create returns a
 * single instance from a lazily loaded holder class. get boxes the result of provide, which
 * delegates to KeyModule.provide.
 */
package com.norvoza.ui.marketplace.mobile_topup.host;

import dagger.internal.Factory;

public final class MobileTopUpHostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MobileTopUpHostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MobileTopUpHostViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MobileTopUpHostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MobileTopUpHostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
