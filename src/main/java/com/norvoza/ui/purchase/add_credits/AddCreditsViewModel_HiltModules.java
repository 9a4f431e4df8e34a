/*
 * Registers AddCreditsViewModel with Hilt's view-model maps through two Dagger modules.
 * BindsModule maps the class key to the view model, and KeyModule adds the same key to the key
 * set.
 */
package com.norvoza.ui.purchase.add_credits;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddCreditsViewModel_HiltModules {
  private AddCreditsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @LazyClassKey(AddCreditsViewModel.class)
    @IntoMap
    @HiltViewModelMap
    @Binds
    public abstract ViewModel binds(AddCreditsViewModel input);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(AddCreditsViewModel.class)
    @IntoMap
    @HiltViewModelMap.KeySet
    @Provides
    public static boolean provide() {
      // The returned value is a constant marker; only the key's presence in the set matters.
      return true;
    }
  }
}
