/*
 * Stores MainViewModel's fully qualified name as the string map key for BindsModule.binds.
 */
package com.norvoza.ui.main;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.main.MainViewModel";

  static MainViewModel keepFieldType = null;
}
