/*
 * Registers VoucherShopsViewModel with Hilt's view model lookup through two Dagger modules.
 * KeyModule adds the class's fully qualified name to the key set, and BindsModule puts the view
 * model into the ViewModel map under that same string.
 */
package com.norvoza.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VoucherShopsViewModel_HiltModules {
  private VoucherShopsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.norvoza.viewmodels.VoucherShopsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey text must stay identical to the string KeyModule.provide returns so the key
     * set and the map entry refer to the same view model.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norvoza.viewmodels.VoucherShopsViewModel")
    public abstract ViewModel binds(VoucherShopsViewModel vm);
  }
}
