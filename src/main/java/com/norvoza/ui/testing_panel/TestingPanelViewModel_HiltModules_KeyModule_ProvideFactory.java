/*
 * Dagger factory for KeyModule's boolean marker, shared as one lazily created instance.
 */
package com.norvoza.ui.testing_panel;

import dagger.internal.Factory;

public final class TestingPanelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provide() into a Boolean, as the Factory interface requires.
    return provide();
  }

  public static TestingPanelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Holder-class initialization creates the instance on first call, and the JVM makes that
    // creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TestingPanelViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TestingPanelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TestingPanelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
