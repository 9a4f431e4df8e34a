/*
 * Holds the string form of the view-model class key for BindsModule's lazy map entry.
 */
package com.norvoza.ui.menu.call_settings.host;

public final class CallSettingsHostViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.menu.call_settings.host.CallSettingsHostViewModel";

  static CallSettingsHostViewModel keepFieldType;
}
