/*
 * Dagger factory for KeyModule.provide(), whose get() returns a boxed true. create() hands back
 * one shared instance, which the holder class builds when JVM class initialization first reaches
 * it.
 */
package com.norvoza.ui.menu.call_settings.host;

import dagger.internal.Factory;

public final class CallSettingsHostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CallSettingsHostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CallSettingsHostViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CallSettingsHostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CallSettingsHostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
