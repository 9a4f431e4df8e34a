/*
 * Holds AddCreditsViewModel's fully qualified class name as the lazy map key string for the binds
 * entry.
 */
package com.norvoza.ui.purchase.add_credits;

public final class AddCreditsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.purchase.add_credits.AddCreditsViewModel";

  static AddCreditsViewModel keepFieldType;
}
