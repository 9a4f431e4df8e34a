/*
 * Registers InCallViewModel with Hilt's view-model lookup. BindsModule adds it to a map of
 * ViewModel keyed by its class name, and KeyModule adds the same key to a key set with the value
 * true.
 */
package com.norvoza.ui.call;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InCallViewModel_HiltModules {
  private InCallViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(InCallViewModel.class)
    public abstract ViewModel binds(InCallViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(InCallViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
