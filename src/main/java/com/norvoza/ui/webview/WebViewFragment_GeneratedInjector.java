/*
 * Declares the method a Dagger component implements to inject dependencies into a WebViewFragment.
 */
package com.norvoza.ui.webview;

public interface WebViewFragment_GeneratedInjector {
  void injectWebViewFragment(WebViewFragment webViewFragment);
}
