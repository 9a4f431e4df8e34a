/*
 * Injection entry point that fills a CallSettingsFragment's injected members.
 */
package com.norvoza.ui.menu.call_settings.settings;

public interface CallSettingsFragment_GeneratedInjector {
  void injectCallSettingsFragment(CallSettingsFragment callSettingsFragment);
}
