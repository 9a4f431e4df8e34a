/*
 * Supplies the key string from VoucherShopsViewModel_HiltModules.KeyModule as a Dagger Factory:
 * get and the static provide both call KeyModule.provide and pass the result through
 * checkNotNullFromProvides, which throws if it is null.
 */
package com.norvoza.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VoucherShopsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VoucherShopsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VoucherShopsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the one shared factory only when create first reads INSTANCE, relying
   * on the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final VoucherShopsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VoucherShopsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
