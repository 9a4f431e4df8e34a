/*
 * Base class for PstnCallActivity that injects the activity's dependencies once its context
 * becomes available, using the component the activity itself holds.
 */
package com.norvoza.ui.call.pstn;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvoza.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PstnCallActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_PstnCallActivity() {
    // Because the listener is registered in the constructor, it is in place before the context
    // becomes available.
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
    // The flag makes injection run at most once, even if inject is also called directly.
    if (!injected) {
      injected = true;
      ((PstnCallActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPstnCallActivity(UnsafeCasts.<PstnCallActivity>unsafeCast(this));
    }
  }
}
