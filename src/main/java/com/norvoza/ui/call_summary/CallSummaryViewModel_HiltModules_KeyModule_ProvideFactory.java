/*
 * Supplies the KeyModule value as a Dagger factory. Both get() and provide() delegate to
 * KeyModule.provide(), which always returns true.
 */
package com.norvoza.ui.call_summary;

import dagger.internal.Factory;

public final class CallSummaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CallSummaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CallSummaryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the single shared instance until create() first touches it.
   * The factory holds no state, so every caller can share that one instance.
   */
  private static final class InstanceHolder {
    static final CallSummaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CallSummaryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
