/*
 * Supplies the constant true for the view model's key-set entry: get() and provide() both delegate
 * to KeyModule.provide, and create returns one shared instance held in a nested holder class that
 * is loaded on first use.
 */
package com.norvoza.ui.marketplace.mobile_topup.intro;

import dagger.internal.Factory;

public final class MobileTopUpIntroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MobileTopUpIntroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MobileTopUpIntroViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MobileTopUpIntroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MobileTopUpIntroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
