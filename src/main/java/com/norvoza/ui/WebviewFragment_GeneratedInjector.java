/*
 * Declares the hook Hilt calls to inject a WebviewFragment's dependencies.
 */
package com.norvoza.ui;

public interface WebviewFragment_GeneratedInjector {
  void injectWebviewFragment(WebviewFragment webviewFragment);
}
