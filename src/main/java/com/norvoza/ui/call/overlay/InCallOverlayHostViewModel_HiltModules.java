/*
 * Registers InCallOverlayHostViewModel with Hilt's view model maps. BindsModule puts the instance
 * into the class-keyed ViewModel map, and KeyModule adds the class to the key set that Hilt checks
 * when a view model is requested.
 */
package com.norvoza.ui.call.overlay;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InCallOverlayHostViewModel_HiltModules {
  private InCallOverlayHostViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(InCallOverlayHostViewModel.class)
    public abstract ViewModel binds(InCallOverlayHostViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(InCallOverlayHostViewModel.class)
    public static boolean provide() {
      // Only the key's presence in the set matters; the value is always true.
      return true;
    }
  }
}
