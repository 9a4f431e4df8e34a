package com.norvoza.ui.home;

// Holds the lazy class key of HomeViewModel for the view model key map binding.
public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HomeViewModel keepFieldType;

  /**
   * The key is this string, so it must equal HomeViewModel's full class name.
   */
  public static String lazyClassKeyName = "com.norvoza.ui.home.HomeViewModel";
}
