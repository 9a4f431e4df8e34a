/*
 * Serves the key string from CallHistoryViewModel_HiltModules.KeyModule as a Dagger Factory. It is
 * a lazily created singleton held in InstanceHolder, and provide fails with an exception if the
 * module ever returns null.
 */
package com.norvoza.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CallHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @SuppressWarnings("unchecked")
  @Override
  public String get() {
    return provide();
  }

  public static CallHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CallHistoryViewModel_HiltModules.KeyModule.provide());
  }

  // The nested holder class is initialized on first access to INSTANCE, so the single instance is
  // created lazily and once, per JVM class-loading rules.
  private static final class InstanceHolder {
    private static final CallHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CallHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
