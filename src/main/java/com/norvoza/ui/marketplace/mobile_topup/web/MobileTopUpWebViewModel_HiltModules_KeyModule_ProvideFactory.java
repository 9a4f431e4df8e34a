/*
 * Supplies the constant true for the view model's key-set entry: get() and provide() both delegate
 * to KeyModule.provide, and create returns one shared instance held in a nested holder class that
 * is loaded on first use.
 */
package com.norvoza.ui.marketplace.mobile_topup.web;

import dagger.internal.Factory;

public final class MobileTopUpWebViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MobileTopUpWebViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MobileTopUpWebViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MobileTopUpWebViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MobileTopUpWebViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
