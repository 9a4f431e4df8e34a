/*
 * Registers CallHistoryViewModel with Hilt's ViewModel support. BindsModule adds the class to a
 * ViewModel map under its fully qualified name. KeyModule adds that same name to the key set, so
 * the two strings must stay equal for the ViewModel to be found.
 */
package com.norvoza.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CallHistoryViewModel_HiltModules {
  private CallHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete ViewModel into the map as ViewModel, keyed by the string that KeyModule
     * provides.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norvoza.viewmodels.CallHistoryViewModel")
    public abstract ViewModel binds(CallHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "com.norvoza.viewmodels.CallHistoryViewModel";
    }
  }
}
