/*
 * Registers TestingPanelViewModel with Hilt's view-model lookup. BindsModule adds the ViewModel
 * binding under the class key. KeyModule adds a marker entry with the same key to the key set.
 */
package com.norvoza.ui.testing_panel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TestingPanelViewModel_HiltModules {
  private TestingPanelViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TestingPanelViewModel.class)
    public abstract ViewModel binds(TestingPanelViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TestingPanelViewModel.class)
    public static boolean provide() {
      // The returned value carries no meaning; only the presence of the keyed entry matters to the
      // key set.
      return true;
    }
  }
}
