/*
 * Supplies KeyModule's true value as a Factory<Boolean>. create() returns one shared instance from
 * a nested holder class, which the JVM initialises on first access. get() and provide() both defer
 * to KeyModule.provide().
 */
package com.norvoza.ui.menu.settings.host;

import dagger.internal.Factory;

public final class SettingsHostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsHostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsHostViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SettingsHostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsHostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
