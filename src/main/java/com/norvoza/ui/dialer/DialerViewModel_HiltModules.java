/*
 * Registers DialerViewModel in Hilt's ViewModel maps. BindsModule adds it as a ViewModel under its
 * class key, and KeyModule marks the same key as present with a true entry in the key set.
 */
package com.norvoza.ui.dialer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DialerViewModel_HiltModules {
  /**
   * The class only groups the two nested modules; its private constructor is not called anywhere
   * in it, so it is never instantiated.
   */
  private DialerViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(DialerViewModel.class)
    public abstract ViewModel binds(DialerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(DialerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
