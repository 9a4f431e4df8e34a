/*
 * Holds the view model's class name as a string map key; the typed static field keeps that class
 * referenced.
 */
package com.norvoza.ui.menu.language;

public final class ChangeLanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChangeLanguageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.menu.language.ChangeLanguageViewModel";
}
