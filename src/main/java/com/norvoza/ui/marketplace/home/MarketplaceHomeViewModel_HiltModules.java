/*
 * Registers MarketplaceHomeViewModel with Hilt's ViewModel lookup in two parts. BindsModule adds
 * the injected view model to the ViewModel map under its lazy class key. KeyModule adds the same
 * key, mapped to true, to the key set marking which ViewModel classes Hilt may create. Both keys
 * must name the same class.
 */
package com.norvoza.ui.marketplace.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MarketplaceHomeViewModel_HiltModules {
  private MarketplaceHomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(MarketplaceHomeViewModel.class)
    public abstract ViewModel binds(MarketplaceHomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(MarketplaceHomeViewModel.class)
    public static boolean provide() {
        return true;
    }
  }
}
