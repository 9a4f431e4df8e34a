/*
 * Registers MainActivityViewModel with Hilt's view model lookup through two modules. BindsModule
 * puts the view model into a ViewModel map under its class-name key, and KeyModule adds that same
 * name to the key set.
 */
package com.norvoza.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainActivityViewModel_HiltModules {
  private MainActivityViewModel_HiltModules() {
  }

  @Module
  public abstract static  class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norvoza.viewmodels.MainActivityViewModel")
    public abstract ViewModel binds(MainActivityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey in BindsModule, or the key set and the map will disagree.
      return "com.norvoza.viewmodels.MainActivityViewModel";
    }
  }
}
