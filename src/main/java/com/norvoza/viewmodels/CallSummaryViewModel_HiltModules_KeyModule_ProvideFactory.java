/*
 * Supplies the CallSummaryViewModel key string. A single shared factory instance delegates to
 * KeyModule.provide and checks that the result is non-null, throwing if a null is ever returned.
 */
package com.norvoza.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallSummaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CallSummaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CallSummaryViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class defers creating the shared instance until create() first runs.
  private static final class InstanceHolder {
    private static final CallSummaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CallSummaryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
