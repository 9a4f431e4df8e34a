/*
 * Registers MobileTopUpHostViewModel with Hilt's view model lookup through two Dagger modules that
 * share the view model's class as their key. BindsModule adds the view model to the ViewModel
 * binding map, and KeyModule adds the class key to the key set with a constant true value.
 */
package com.norvoza.ui.marketplace.mobile_topup.host;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MobileTopUpHostViewModel_HiltModules {
  private MobileTopUpHostViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(MobileTopUpHostViewModel.class)
    public abstract ViewModel binds(MobileTopUpHostViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(MobileTopUpHostViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
