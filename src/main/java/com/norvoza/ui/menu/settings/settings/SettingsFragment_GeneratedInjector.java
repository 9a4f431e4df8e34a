/*
 * Declares the one call that fills a SettingsFragment's dependencies from the component.
 */
package com.norvoza.ui.menu.settings.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
