/*
 * Registers CallSummaryViewModel with Hilt's view model lookup. BindsModule is installed in the
 * ViewModelComponent and maps the class's full name to the instance as a ViewModel. KeyModule is
 * installed in the ActivityRetainedComponent and adds the same name to the key set. The two string
 * literals must match exactly for the view model to be found under that key.
 */
package com.norvoza.viewmodels;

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

public final class CallSummaryViewModel_HiltModules {
  private CallSummaryViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norvoza.viewmodels.CallSummaryViewModel")
    public abstract ViewModel binds(CallSummaryViewModel vm);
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
      return "com.norvoza.viewmodels.CallSummaryViewModel";
    }
  }
}
