/*
 * Dagger factory for the key-set entry of SettingsCarouselViewModel. get and provide both delegate
 * to KeyModule.provide, which returns true.
 */
package com.norvoza.ui.menu.settings.carousel;

import dagger.internal.Factory;

public final class SettingsCarouselViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsCarouselViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsCarouselViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The factory holds no state, so one shared instance suffices. The JVM initializes this nested
   * holder on first access, so the instance is created when create is first called.
   */
  private static final class InstanceHolder {
    static final SettingsCarouselViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsCarouselViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
