/*
 * Registers PurchaseHostViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule maps the class key to the view model itself, and KeyModule adds the same key to the
 * key set with the value true.
 */
package com.norvoza.ui.purchase.host;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PurchaseHostViewModel_HiltModules {
  private PurchaseHostViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PurchaseHostViewModel.class)
    public abstract ViewModel binds(PurchaseHostViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PurchaseHostViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
