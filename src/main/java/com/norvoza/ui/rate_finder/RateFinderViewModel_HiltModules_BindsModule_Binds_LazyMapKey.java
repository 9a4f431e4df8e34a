/*
 * Holds the class name used as the lazy map key for the binds entry.
 */
package com.norvoza.ui.rate_finder;

public final class RateFinderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RateFinderViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.norvoza.ui.rate_finder.RateFinderViewModel";
}
