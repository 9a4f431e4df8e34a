/*
 * Holds the string form of the CallSettingsViewModel class key for KeyModule's key-set entry.
 */
package com.norvoza.ui.menu.call_settings.settings;

public final class CallSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.menu.call_settings.settings.CallSettingsViewModel";

  static CallSettingsViewModel keepFieldType;
}
