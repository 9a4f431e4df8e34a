/*
 * Declares the hook a component uses to fill a MainActivity's injected members.
 */
package com.norvoza.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
