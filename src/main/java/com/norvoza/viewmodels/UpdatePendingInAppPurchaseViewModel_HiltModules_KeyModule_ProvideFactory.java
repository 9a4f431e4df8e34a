/*
 * Dagger Factory for KeyModule's boolean entry: get and provide both forward to KeyModule.provide,
 * so the value is always true.
 */
package com.norvoza.viewmodels;

import dagger.internal.Factory;

public final class UpdatePendingInAppPurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UpdatePendingInAppPurchaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The shared instance is built once, on first access to InstanceHolder, by JVM class
    // initialization.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UpdatePendingInAppPurchaseViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final UpdatePendingInAppPurchaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdatePendingInAppPurchaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
