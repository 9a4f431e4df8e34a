/*
 * Registers SmartCallIntroViewModel with Hilt's view-model lookup. BindsModule binds the concrete
 * view model into the HiltViewModelMap as a ViewModel under its class key. KeyModule records the
 * same class key in the key set.
 */
package com.norvoza.ui.smart_call_intro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SmartCallIntroViewModel_HiltModules {
  private SmartCallIntroViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SmartCallIntroViewModel.class)
    public abstract ViewModel binds(SmartCallIntroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SmartCallIntroViewModel.class)
    public static boolean provide() {
      // The value is only a marker, because the key set needs an entry for the class to be
      // present.
      return true;
    }
  }
}
