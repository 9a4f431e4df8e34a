/*
 * Registers CallHistoryViewModel with Hilt's view model lookup. BindsModule maps the view model's
 * class key to the instance, and KeyModule records that same key in a key set.
 */
package com.norvoza.ui.call_history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CallHistoryViewModel_HiltModules {
  private CallHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This binds the concrete view model as a ViewModel entry in the HiltViewModelMap-qualified
     * map, keyed by its class.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CallHistoryViewModel.class)
    public abstract ViewModel binds(CallHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true marks CallHistoryViewModel's key as present in the key set. The key, not the
     * value, carries the meaning.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CallHistoryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
