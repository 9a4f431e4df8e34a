/*
 * Wraps KeyModule.provide() as a Factory<Boolean>; get() boxes the constant true returned there,
 * and create() always hands back one shared instance.
 */
package com.norvoza.ui.purchase.add_credits;

import dagger.internal.Factory;

public final class AddCreditsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddCreditsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddCreditsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building that single instance until create() first touches it, relying
   * on JVM class initialization.
   */
  private static final class InstanceHolder {
    static final AddCreditsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddCreditsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
