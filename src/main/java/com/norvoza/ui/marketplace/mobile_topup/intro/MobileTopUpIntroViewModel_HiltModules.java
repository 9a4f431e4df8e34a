/*
 * Registers MobileTopUpIntroViewModel with Hilt's view model lookup through two Dagger modules,
 * both keyed lazily by the view model's class.
 */
package com.norvoza.ui.marketplace.mobile_topup.intro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MobileTopUpIntroViewModel_HiltModules {
  private MobileTopUpIntroViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map under its class key, so a lookup by that class
     * yields this binding.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(MobileTopUpIntroViewModel.class)
    public abstract ViewModel binds(MobileTopUpIntroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the same class key as present in the key set; the value is always true, so only the
     * key matters.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(MobileTopUpIntroViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
