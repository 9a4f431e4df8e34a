/*
 * Registers ContactSelectorHostViewModel with Hilt's view model lookup through two Dagger modules
 * keyed by the view model's class. BindsModule adds the view model to the map of ViewModel
 * bindings, and KeyModule adds the same class key to the key set. The outer class only groups the
 * two modules and cannot be instantiated.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactSelectorHostViewModel_HiltModules {
  private ContactSelectorHostViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ContactSelectorHostViewModel.class)
    public abstract ViewModel binds(ContactSelectorHostViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ContactSelectorHostViewModel.class)
    public static boolean provide() {
      // The value is a constant, so what the entry contributes is its class key.
      return true;
    }
  }
}
