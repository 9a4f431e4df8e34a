/*
 * Supplies the UpdatePendingIAPPurchaseViewModel key string to Dagger through KeyModule.provide,
 * using one shared factory instance.
 */
package com.norvoza.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdatePendingIAPPurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UpdatePendingIAPPurchaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, so callers never receive a null
    // key.
    return Preconditions.checkNotNullFromProvides(UpdatePendingIAPPurchaseViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded on the first create call, and class initialization builds INSTANCE
   * once.
   */
  private static final class InstanceHolder {
    private static final UpdatePendingIAPPurchaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdatePendingIAPPurchaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
