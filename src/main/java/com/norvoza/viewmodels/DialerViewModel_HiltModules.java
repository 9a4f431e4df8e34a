/*
 * Registers DialerViewModel with Hilt's view model lookup. BindsModule maps the class's full name
 * to the instance as a ViewModel, and KeyModule contributes the same name to the key set. Both
 * literals must equal the qualified class name, or the view model will not be found under its key.
 */
package com.norvoza.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DialerViewModel_HiltModules {
  private DialerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norvoza.viewmodels.DialerViewModel")
    public abstract ViewModel binds(DialerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.norvoza.viewmodels.DialerViewModel";
    }
  }
}
