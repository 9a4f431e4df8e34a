/*
 * Base class for CallSettingsHostActivity that runs Hilt field injection once the activity has a
 * context. The constructor registers a context-available listener that calls inject(). The
 * injected flag turns any later call into a no-op.
 */
package com.norvoza.ui.menu.call_settings.host;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvoza.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CallSettingsHostActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_CallSettingsHostActivity() {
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
    // The casts assume this object is a CallSettingsHostActivity and that its component implements
    // the injector interface; otherwise a ClassCastException is thrown.
    if (!injected) {
      injected = true;
      ((CallSettingsHostActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCallSettingsHostActivity(((CallSettingsHostActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
