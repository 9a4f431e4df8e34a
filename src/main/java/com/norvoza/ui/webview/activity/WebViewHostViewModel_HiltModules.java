/*
 * Registers WebViewHostViewModel with Hilt's view model lookup through two Dagger modules.
 * KeyModule puts the class key into the key set, and BindsModule maps the same key to the view
 * model itself.
 */
package com.norvoza.ui.webview.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WebViewHostViewModel_HiltModules {
  private WebViewHostViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(WebViewHostViewModel.class)
    public static boolean provide() {
      // Only the presence of the key matters; the value is always true.
      return true;
    }

    private KeyModule() {
    }
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(WebViewHostViewModel.class)
    public abstract ViewModel binds(WebViewHostViewModel vm);

    private BindsModule() {
    }
  }
}
