/*
 * Entry point through which Hilt's component injects a WebViewHostActivity's members.
 */
package com.norvoza.ui.webview.activity;

public interface WebViewHostActivity_GeneratedInjector {
  void injectWebViewHostActivity(WebViewHostActivity webViewHostActivity);
}
