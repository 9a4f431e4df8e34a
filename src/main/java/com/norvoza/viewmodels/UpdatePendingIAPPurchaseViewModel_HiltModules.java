/*
 * Registers UpdatePendingIAPPurchaseViewModel with Hilt's view model lookup. BindsModule binds the
 * concrete view model into a ViewModel map keyed by its fully qualified class name, and KeyModule
 * adds that same name to the key set.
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

public final class UpdatePendingIAPPurchaseViewModel_HiltModules {
  private UpdatePendingIAPPurchaseViewModel_HiltModules() {
  }

  @Module
  public abstract static  class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norvoza.viewmodels.UpdatePendingIAPPurchaseViewModel")
    public abstract ViewModel binds(UpdatePendingIAPPurchaseViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Has to match the StringKey on BindsModule.binds exactly, so that both entries name the
      // same view model.
      return "com.norvoza.viewmodels.UpdatePendingIAPPurchaseViewModel";
    }
  }
}
