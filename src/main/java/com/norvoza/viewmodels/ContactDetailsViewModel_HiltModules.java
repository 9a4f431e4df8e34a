/*
 * Registers ContactDetailsViewModel with Hilt's view model lookup. BindsModule maps the class's
 * full name to the instance as a ViewModel, and KeyModule contributes the same name to the key
 * set. Both string literals must stay identical to the class's qualified name, or a lookup under
 * that key will miss.
 */
package com.norvoza.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ContactDetailsViewModel_HiltModules {
  private ContactDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norvoza.viewmodels.ContactDetailsViewModel")
    public abstract ViewModel binds(ContactDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.norvoza.viewmodels.ContactDetailsViewModel";
    }
  }
}
