/*
 * Injection entry point that fills a CallSettingsHostActivity's injected members.
 */
package com.norvoza.ui.menu.call_settings.host;

public interface CallSettingsHostActivity_GeneratedInjector {
  void injectCallSettingsHostActivity(CallSettingsHostActivity callSettingsHostActivity);
}
