/*
 * Declares the hook through which Hilt fills a MainActivity's injected fields.
 */
package com.norvoza.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
