/*
 * Stores the fully qualified name of MarketplaceHostViewModel as the string map key for
 * KeyModule.provide.
 */
package com.norvoza.ui.marketplace;

public final class MarketplaceHostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.marketplace.MarketplaceHostViewModel";

  static MarketplaceHostViewModel keepFieldType = null;
}
