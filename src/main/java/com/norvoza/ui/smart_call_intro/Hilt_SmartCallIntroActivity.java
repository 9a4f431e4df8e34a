/*
 * Base class of SmartCallIntroActivity that performs Hilt field injection once the activity has a
 * context. The constructor registers a context listener. When that listener fires it calls
 * inject(), which casts this activity to the component holder and asks the generated component to
 * inject the SmartCallIntroActivity subclass.
 */
package com.norvoza.ui.smart_call_intro;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvoza.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SmartCallIntroActivity extends BaseActivity {
  /**
   * Makes inject() run its body at most once. The flag is set before the component call, so any
   * later or re-entrant call returns without injecting again.
   */
  private boolean injected = false;

  Hilt_SmartCallIntroActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_SmartCallIntroActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SmartCallIntroActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSmartCallIntroActivity((SmartCallIntroActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
