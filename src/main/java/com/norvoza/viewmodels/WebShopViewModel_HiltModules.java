/*
 * Registers WebShopViewModel with Hilt's view model map: BindsModule binds the instance into the
 * map under its fully qualified class name, and KeyModule contributes the same name to the key
 * set.
 */
package com.norvoza.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebShopViewModel_HiltModules {
  private WebShopViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norvoza.viewmodels.WebShopViewModel")
    public abstract ViewModel binds(WebShopViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Has to stay identical to the StringKey on binds above, or the key set and the map entry
      // would no longer match.
      return "com.norvoza.viewmodels.WebShopViewModel";
    }
  }
}
