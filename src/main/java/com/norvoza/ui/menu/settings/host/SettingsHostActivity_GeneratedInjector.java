/*
 * Declares the one call that fills a SettingsHostActivity's dependencies from the component.
 */
package com.norvoza.ui.menu.settings.host;

public interface SettingsHostActivity_GeneratedInjector {
  void injectSettingsHostActivity(SettingsHostActivity settingsHostActivity);
}
