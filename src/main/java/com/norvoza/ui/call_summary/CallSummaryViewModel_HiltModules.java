/*
 * Registers CallSummaryViewModel with Hilt's view-model maps through two Dagger modules keyed by
 * the same class. KeyModule adds a true entry to the key set, and BindsModule maps that key to the
 * view model, exposed as a ViewModel.
 */
package com.norvoza.ui.call_summary;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CallSummaryViewModel_HiltModules {
  private CallSummaryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CallSummaryViewModel.class)
    public static boolean provide() {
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
    @LazyClassKey(CallSummaryViewModel.class)
    public abstract ViewModel binds(CallSummaryViewModel vm);
  }
}
