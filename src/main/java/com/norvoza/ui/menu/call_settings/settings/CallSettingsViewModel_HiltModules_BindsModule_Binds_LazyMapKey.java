/*
 * Holds the string form of the CallSettingsViewModel class key for BindsModule's lazy map entry.
 */
package com.norvoza.ui.menu.call_settings.settings;

public final class CallSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.menu.call_settings.settings.CallSettingsViewModel";

  static CallSettingsViewModel keepFieldType;
}
