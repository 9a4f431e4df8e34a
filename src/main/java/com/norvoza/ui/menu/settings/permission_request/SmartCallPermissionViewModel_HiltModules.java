/*
 * Registers SmartCallPermissionViewModel with Hilt's view model map in two parts. BindsModule maps
 * the class key to the view model binding, and KeyModule adds the same class key to the key set
 * with the value true. Both annotations name the same class, so renaming it means changing both.
 */
package com.norvoza.ui.menu.settings.permission_request;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SmartCallPermissionViewModel_HiltModules {
  private SmartCallPermissionViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SmartCallPermissionViewModel.class)
    public abstract ViewModel binds(SmartCallPermissionViewModel vm);
  }

  @dagger.Module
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
