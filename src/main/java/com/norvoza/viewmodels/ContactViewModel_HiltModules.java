/*
 * Registers ContactViewModel with Hilt's view model lookup. BindsModule binds the instance as a
 * ViewModel under the class's full name, and KeyModule adds that same name to the key set. The two
 * literals must match the qualified class name exactly for lookup to succeed.
 */
package com.norvoza.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ContactViewModel_HiltModules {
  private ContactViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norvoza.viewmodels.ContactViewModel")
    public abstract ViewModel binds(ContactViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.norvoza.viewmodels.ContactViewModel";
    }
  }
}
