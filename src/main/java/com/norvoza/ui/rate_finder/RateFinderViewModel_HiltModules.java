/*
 * Registers RateFinderViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule maps the class key to the view model itself, and KeyModule adds the same key to the
 * key set with the value true.
 */
package com.norvoza.ui.rate_finder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RateFinderViewModel_HiltModules {
  private RateFinderViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RateFinderViewModel.class)
    public abstract ViewModel binds(RateFinderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RateFinderViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
