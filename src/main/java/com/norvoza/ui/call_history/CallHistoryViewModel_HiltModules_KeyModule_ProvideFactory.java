/*
 * Supplies KeyModule's boolean key-set entry through a single shared factory.
 */
package com.norvoza.ui.call_history;

import dagger.internal.Factory;

public final class CallHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // This delegates to the static provide(), which in turn returns KeyModule.provide()'s constant
    // true.
    return provide();
  }

  public static CallHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Initializing the holder class creates the instance on the first call. Later calls return
    // that same object, because the factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CallHistoryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CallHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CallHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
