/*
 * Registers CallSettingsViewModel with Hilt's view-model lookup through two map entries keyed by
 * the class. BindsModule puts the instance into the ViewModel map. KeyModule adds true to the key
 * set that marks the class as a Hilt view model.
 */
package com.norvoza.ui.menu.call_settings.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CallSettingsViewModel_HiltModules {
  /**
   * The private constructor keeps the outer class as a holder for the modules.
   */
  private CallSettingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CallSettingsViewModel.class)
    public abstract ViewModel binds(CallSettingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CallSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
