/*
 * The string equals SettingsViewModel's fully qualified name, so it must follow that class if it
 * is moved or renamed.
 */
package com.norvoza.ui.menu.settings.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.norvoza.ui.menu.settings.settings.SettingsViewModel";
}
