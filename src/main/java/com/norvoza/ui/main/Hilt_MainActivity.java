/*
 * Fills MainActivity's injected fields once: the constructor registers a context-available
 * listener that calls inject(), which asks the activity's generated component to inject
 * MainActivity and does nothing on later calls.
 */
package com.norvoza.ui.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvoza.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Field injection for MainActivity; subclasses find their injected fields filled once the
 * activity has a context.
 */
public abstract class Hilt_MainActivity extends BaseActivity {
  /**
   * Set on the first inject() call, so later calls from any caller return without injecting again.
   */
  private boolean injected = false;

  Hilt_MainActivity() {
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
      ((MainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
