/*
 * Holds the string form of the view-model class key for KeyModule's key-set entry.
 */
package com.norvoza.ui.menu.call_settings.host;

public final class CallSettingsHostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.menu.call_settings.host.CallSettingsHostViewModel";

  static CallSettingsHostViewModel keepFieldType;
}
