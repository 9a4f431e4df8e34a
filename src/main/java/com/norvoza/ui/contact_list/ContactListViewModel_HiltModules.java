/*
 * Registers ContactListViewModel through two Dagger modules that share one lazy class key.
 * BindsModule places the ViewModel into a map of ViewModel keyed by that class. KeyModule places a
 * boolean entry under the same key into the HiltViewModelMap key set.
 */
package com.norvoza.ui.contact_list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactListViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of nested modules from being instantiated.
   */
  private ContactListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ContactListViewModel.class)
    public abstract ViewModel binds(ContactListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ContactListViewModel.class)
    public static boolean provide() {
      // The value is the constant true, and the entry is told apart only by its class key.
      return true;
    }
  }
}
