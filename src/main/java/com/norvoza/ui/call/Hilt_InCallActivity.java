/*
 * Injects InCallActivity's fields from its Hilt component once, when the activity's context
 * becomes available, through a listener registered in the constructor.
 */
package com.norvoza.ui.call;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvoza.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_InCallActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_InCallActivity() {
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
    // The flag limits injection to one pass, so any later call to inject() returns without
    // touching the fields.
    if (!injected) {
      injected = true;
      ((InCallActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectInCallActivity(UnsafeCasts.<InCallActivity>unsafeCast(this));
    }
  }
}
