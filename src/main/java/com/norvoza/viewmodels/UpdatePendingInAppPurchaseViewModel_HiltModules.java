/*
 * Registers UpdatePendingInAppPurchaseViewModel with Hilt through two Dagger modules keyed by the
 * class name: KeyModule adds the class to Hilt's key set of view models, and BindsModule maps that
 * key to the view model as a ViewModel.
 */
package com.norvoza.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UpdatePendingInAppPurchaseViewModel_HiltModules {
  private UpdatePendingInAppPurchaseViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(UpdatePendingInAppPurchaseViewModel.class)
    public static boolean provide() {
      // The value carries no meaning; only the presence of the map key matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(UpdatePendingInAppPurchaseViewModel.class)
    public abstract ViewModel binds(UpdatePendingInAppPurchaseViewModel updatePendingInAppPurchaseViewModel);
  }
}
