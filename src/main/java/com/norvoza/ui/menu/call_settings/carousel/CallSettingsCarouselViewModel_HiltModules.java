/*
 * Registers CallSettingsCarouselViewModel with Hilt's view model maps under a lazy class key.
 * KeyModule adds the class to the key set with a true marker. BindsModule maps the same key to the
 * view model, typed as ViewModel. Both entries must use the same key, and the private constructors
 * keep the holder and modules from being instantiated.
 */
package com.norvoza.ui.menu.call_settings.carousel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CallSettingsCarouselViewModel_HiltModules {
  private CallSettingsCarouselViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CallSettingsCarouselViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CallSettingsCarouselViewModel.class)
    public abstract ViewModel binds(CallSettingsCarouselViewModel vm);
  }
}
