/*
 * Entry point through which Hilt's component injects a WebViewFragment's members.
 */
package com.norvoza.ui.webview.fragment;

public interface WebViewFragment_GeneratedInjector {
  void injectWebViewFragment(WebViewFragment webViewFragment);
}
