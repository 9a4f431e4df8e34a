/*
 * The string equals SettingsHostViewModel's fully qualified name, so it must follow that class if
 * it is moved or renamed.
 */
package com.norvoza.ui.menu.settings.host;

public final class SettingsHostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsHostViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.norvoza.ui.menu.settings.host.SettingsHostViewModel";
}
