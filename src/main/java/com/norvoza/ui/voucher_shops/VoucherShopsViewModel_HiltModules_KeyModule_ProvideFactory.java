/*
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean>. create() hands out one shared instance,
 * and get() returns the module's constant true boxed as a Boolean.
 */
package com.norvoza.ui.voucher_shops;

import dagger.internal.Factory;

public final class VoucherShopsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VoucherShopsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VoucherShopsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single instance until create() first touches it.
   */
  private static final class InstanceHolder {
    static final VoucherShopsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VoucherShopsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
