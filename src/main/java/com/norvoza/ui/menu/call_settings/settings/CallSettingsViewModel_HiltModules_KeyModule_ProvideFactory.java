/*
 * Dagger factory for KeyModule.provide(), whose get() returns a boxed true. create() returns one
 * shared instance, built by the holder class on first use.
 */
package com.norvoza.ui.menu.call_settings.settings;

import dagger.internal.Factory;

public final class CallSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CallSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CallSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CallSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CallSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
