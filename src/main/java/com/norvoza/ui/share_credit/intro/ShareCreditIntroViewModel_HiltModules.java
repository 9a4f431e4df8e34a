/*
 * Registers ShareCreditIntroViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the instance binding into the HiltViewModelMap under the class key. KeyModule
 * puts a matching entry, keyed by the same class, into the key set.
 */
package com.norvoza.ui.share_credit.intro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShareCreditIntroViewModel_HiltModules {
  private ShareCreditIntroViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ShareCreditIntroViewModel.class)
    public abstract ViewModel binds(ShareCreditIntroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ShareCreditIntroViewModel.class)
    public static boolean provide() {
      // The boolean carries no data; the entry exists only so the class key appears in the key
      // set.
      return true;
    }
  }
}
