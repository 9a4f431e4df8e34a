/*
 * Registers SmartCallPermissionViewModel with Hilt's view-model lookup through two map entries
 * keyed by the class. BindsModule puts the instance into the ViewModel map. KeyModule adds true to
 * the key set that marks the class as a Hilt view model.
 */
package com.norvoza.ui.menu.call_settings.permission_request;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SmartCallPermissionViewModel_HiltModules {
  /**
   * The private constructor keeps the outer class as a holder for the two modules.
   */
  private SmartCallPermissionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SmartCallPermissionViewModel.class)
    public abstract ViewModel binds(SmartCallPermissionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SmartCallPermissionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
