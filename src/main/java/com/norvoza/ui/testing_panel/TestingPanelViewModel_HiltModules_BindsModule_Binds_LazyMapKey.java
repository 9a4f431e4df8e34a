/*
 * Provides the string key for the BindsModule entry; the typed field keeps the class referenced.
 */
package com.norvoza.ui.testing_panel;

public final class TestingPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TestingPanelViewModel keepFieldType;
  public static String lazyClassKeyName = "com.norvoza.ui.testing_panel.TestingPanelViewModel";
}
