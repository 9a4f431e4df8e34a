/*
 * Registers CountryPickerViewModel through two Dagger modules that share one lazy class key.
 * BindsModule places the ViewModel into a map of ViewModel keyed by that class. KeyModule places a
 * boolean entry under the same key into the HiltViewModelMap key set.
 */
package com.norvoza.ui.country_picker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CountryPickerViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of nested modules from being instantiated.
   */
  private CountryPickerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CountryPickerViewModel.class)
    public abstract ViewModel binds(CountryPickerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CountryPickerViewModel.class)
    public static boolean provide() {
      // The value is the constant true, and the entry is told apart only by its class key.
      return true;
    }
  }
}
