/*
 * Exposes the key string from TestingPanelViewModel_HiltModules.KeyModule as a Dagger Factory.
 * create returns one shared instance held in InstanceHolder, and provide throws if the module
 * returns null.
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
public final class TestingPanelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @SuppressWarnings("unchecked")
  @Override
  public String get() {
    return provide();
  }

  public static TestingPanelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // get delegates here, so both the instance path and the static path share the same non-null
  // check on the module's value.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TestingPanelViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TestingPanelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TestingPanelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
