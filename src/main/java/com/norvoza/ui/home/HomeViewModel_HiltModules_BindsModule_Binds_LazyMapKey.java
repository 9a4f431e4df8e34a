package com.norvoza.ui.home;

// Holds the lazy class key of HomeViewModel for the view model map binding.
public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps the HomeViewModel type referenced beside its string key.
   */
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.home.HomeViewModel";
}
