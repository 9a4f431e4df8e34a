/*
 * Base class for MarketplaceHostActivity that injects its dependencies once a context is
 * available. The constructor registers a listener, and that listener calls inject(). inject()
 * takes the activity's component, casts it to MarketplaceHostActivity_GeneratedInjector and
 * injects this instance.
 */
package com.norvoza.ui.marketplace;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvoza.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MarketplaceHostActivity extends BaseActivity {
  /**
   * Set before the injector runs, so repeated callbacks or later inject() calls never inject
   * twice.
   */
  private boolean injected = false;

  Hilt_MarketplaceHostActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MarketplaceHostActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMarketplaceHostActivity((MarketplaceHostActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
