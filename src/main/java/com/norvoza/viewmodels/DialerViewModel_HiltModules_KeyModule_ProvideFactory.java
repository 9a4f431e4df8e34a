/*
 * Supplies the DialerViewModel key string from one lazily created, shared factory. provide()
 * returns KeyModule's value after a non-null check that throws on null.
 */
package com.norvoza.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DialerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DialerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DialerViewModel_HiltModules.KeyModule.provide());
  }

  // Initialised only when create() first reads it, so a single instance is shared.
  private static final class InstanceHolder {
    private static final DialerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DialerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
