/*
 * Declares the hook Hilt calls to inject a WebviewActivity's dependencies.
 */
package com.norvoza.ui;

public interface WebviewActivity_GeneratedInjector {
  void injectWebviewActivity(WebviewActivity webviewActivity);
}
