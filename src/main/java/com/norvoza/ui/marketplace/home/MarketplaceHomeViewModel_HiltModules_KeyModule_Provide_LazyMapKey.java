/*
 * Stores the fully qualified name of MarketplaceHomeViewModel as the string map key for
 * KeyModule.provide.
 */
package com.norvoza.ui.marketplace.home;

public final class MarketplaceHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.marketplace.home.MarketplaceHomeViewModel";

  static MarketplaceHomeViewModel keepFieldType = null;
}
