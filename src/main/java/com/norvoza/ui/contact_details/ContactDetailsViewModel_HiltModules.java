/*
 * Registers ContactDetailsViewModel with Hilt's view model lookup. KeyModule adds its class key to
 * the set of known view model keys, and BindsModule maps the same class key to the view model as a
 * ViewModel.
 */
package com.norvoza.ui.contact_details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactDetailsViewModel_HiltModules {
  private ContactDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ContactDetailsViewModel.class)
    public static boolean provide() {
      // The lookup uses the map key; true only fills the value slot.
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
    @LazyClassKey(ContactDetailsViewModel.class)
    public abstract ViewModel binds(ContactDetailsViewModel vm);
  }
}
