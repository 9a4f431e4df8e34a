/*
 * Base class of ContactDetailsActivity that injects it through Hilt. The constructor registers a
 * listener, and once a context is available inject() asks the activity's component for its
 * injector and fills the fields. The injected flag is set before injecting, so any repeat call to
 * inject() does nothing and the fields are set only once.
 */
package com.norvoza.ui.contact_details;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvoza.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ContactDetailsActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ContactDetailsActivity() {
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
      ((ContactDetailsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectContactDetailsActivity(((ContactDetailsActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
