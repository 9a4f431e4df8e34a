/*
 * Base for CallSummaryActivity that injects its dependencies once a context is available. The
 * constructor registers a listener that calls inject(), and inject() casts this activity to reach
 * its component's injector, which fills in the CallSummaryActivity.
 */
package com.norvoza.ui.call_summary;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvoza.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CallSummaryActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_CallSummaryActivity() {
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
      // The flag is set before injecting, so if injection throws, later calls will not retry it.
      // The cast chain that follows throws ClassCastException unless this object is a
      // GeneratedComponentManagerHolder whose component is a CallSummaryActivity_GeneratedInjector
      // and the object is a CallSummaryActivity.
      injected = true;
      ((CallSummaryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCallSummaryActivity(UnsafeCasts.<CallSummaryActivity>unsafeCast(this));
    }
  }
}
