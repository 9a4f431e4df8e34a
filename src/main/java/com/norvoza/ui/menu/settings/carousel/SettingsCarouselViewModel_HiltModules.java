/*
 * Registers SettingsCarouselViewModel for Hilt's view model lookup. BindsModule binds the instance
 * under its class key, and KeyModule adds that class key to the key set.
 */
package com.norvoza.ui.menu.settings.carousel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsCarouselViewModel_HiltModules {
  private SettingsCarouselViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @LazyClassKey(SettingsCarouselViewModel.class)
    @Binds
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(SettingsCarouselViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(SettingsCarouselViewModel.class)
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true; the key set entry matters only by its presence under the class
      // key.
      return true;
    }
  }
}
