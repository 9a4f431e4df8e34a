/*
 * Registers WebViewViewModel with Hilt in two parts: BindsModule, in the ViewModel component, puts
 * the view model into a String-keyed ViewModel map, and KeyModule, in the activity-retained
 * component, adds the same key string to a key set. Both literals must stay identical for the map
 * entry and the key to line up.
 */
package com.norvoza.ui.webview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebViewViewModel_HiltModules {
  /**
   * The private constructor keeps this a holder of the nested modules only.
   */
  private WebViewViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norvoza.ui.webview.WebViewViewModel")
    public abstract ViewModel binds(WebViewViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.norvoza.ui.webview.WebViewViewModel";
    }
  }
}
