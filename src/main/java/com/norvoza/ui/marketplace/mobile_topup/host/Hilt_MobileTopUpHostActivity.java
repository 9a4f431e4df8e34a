/*
 * Base activity for MobileTopUpHostActivity that runs dependency injection once a context becomes
 * available. The constructor registers a listener, and when the listener fires it calls inject.
 * inject casts this activity to a component holder, gets its component and calls the injector
 * interface. The injected flag turns any later call into a no-op.
 */
package com.norvoza.ui.marketplace.mobile_topup.host;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvoza.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MobileTopUpHostActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_MobileTopUpHostActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_MobileTopUpHostActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so an injection that throws is not attempted
      // again. The casts require the running object to be a MobileTopUpHostActivity that also
      // holds a component.
      injected = true;
      ((MobileTopUpHostActivity_GeneratedInjector)((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMobileTopUpHostActivity(UnsafeCasts.<MobileTopUpHostActivity>unsafeCast(this));
    }
  }
}
