/*
 * Injects the settings host activity's dependencies once the activity first has a context. The
 * constructor registers a listener that calls inject(). inject() gets the component from the
 * activity itself and passes the activity to SettingsHostActivity_GeneratedInjector.
 */
package com.norvoza.ui.menu.settings.host;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvoza.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsHostActivity extends BaseActivity {
  /**
   * Set before injecting, so later calls to inject() do nothing and fields are filled only once.
   */
  private boolean injected = false;

  Hilt_SettingsHostActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_SettingsHostActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SettingsHostActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSettingsHostActivity(UnsafeCasts.<SettingsHostActivity>unsafeCast(this));
    }
  }
}
