/*
 * Supplies KeyModule's key-set marker as a Factory<Boolean>. create returns one shared instance
 * held in a nested holder class that loads on first use. get always returns true by way of
 * KeyModule.provide.
 */
package com.norvoza.ui.menu.call_settings.carousel;

import dagger.internal.Factory;

public final class CallSettingsCarouselViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CallSettingsCarouselViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CallSettingsCarouselViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CallSettingsCarouselViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CallSettingsCarouselViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
