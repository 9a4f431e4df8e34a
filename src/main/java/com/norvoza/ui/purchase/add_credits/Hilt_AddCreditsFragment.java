package com.norvoza.ui.purchase.add_credits;

import com.norvoza.ui.webview.fragment.WebViewFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AddCreditsFragment below the web page fragment: the page base builds the fragment
 * component; this only injects AddCreditsFragment's own members instead of the base's.
 */
public abstract class Hilt_AddCreditsFragment extends WebViewFragment {
  private boolean injected = false;

  Hilt_AddCreditsFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AddCreditsFragment_GeneratedInjector) this.generatedComponent()).injectAddCreditsFragment(UnsafeCasts.<AddCreditsFragment>unsafeCast(this));
    }
  }
}
