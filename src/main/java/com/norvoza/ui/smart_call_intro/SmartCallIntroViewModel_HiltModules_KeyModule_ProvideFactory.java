/*
 * Dagger factory for KeyModule's boolean marker. One instance is shared and is created lazily.
 */
package com.norvoza.ui.smart_call_intro;

import dagger.internal.Factory;

public final class SmartCallIntroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Always returns the same holder instance. The JVM creates it on first use through class
   * initialization.
   */
  public static SmartCallIntroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module, so the value always matches what KeyModule declares.
   */
  public static boolean provide() {
    return SmartCallIntroViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SmartCallIntroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmartCallIntroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
