/*
 * Registers MarketplaceIntroViewModel with Hilt's ViewModel lookup in two parts. BindsModule adds
 * the injected view model to the ViewModel map under its lazy class key. KeyModule adds the same
 * key, mapped to true, to the key set marking which ViewModel classes Hilt may create. Both keys
 * must name the same class.
 */
package com.norvoza.ui.marketplace.intro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MarketplaceIntroViewModel_HiltModules {
  private MarketplaceIntroViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(MarketplaceIntroViewModel.class)
    public abstract ViewModel binds(MarketplaceIntroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(MarketplaceIntroViewModel.class)
    public static boolean provide() {
        return true;
    }
  }
}
