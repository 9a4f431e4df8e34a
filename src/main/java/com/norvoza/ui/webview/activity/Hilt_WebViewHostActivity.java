/*
 * Base class for WebViewHostActivity that injects its members once a context is available. The
 * constructor registers a listener that calls inject(), and the injected flag makes injection run
 * at most once per instance.
 */
package com.norvoza.ui.webview.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvoza.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WebViewHostActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_WebViewHostActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the cast chain, so a later call does not retry. The activity must
      // be a GeneratedComponentManagerHolder at runtime; otherwise a ClassCastException is thrown.
      injected = true;
      ((WebViewHostActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectWebViewHostActivity(UnsafeCasts.<WebViewHostActivity>unsafeCast(this));
    }
  }
}
