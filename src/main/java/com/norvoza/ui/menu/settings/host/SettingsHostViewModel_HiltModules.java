/*
 * Registers SettingsHostViewModel with Hilt's view model map in two parts. BindsModule maps the
 * class key to the view model binding, and KeyModule adds the same class key to the key set with
 * the value true. Both annotations use one class key, so they must change together.
 */
package com.norvoza.ui.menu.settings.host;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsHostViewModel_HiltModules {
  private SettingsHostViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SettingsHostViewModel.class)
    public abstract ViewModel binds(SettingsHostViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SettingsHostViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
