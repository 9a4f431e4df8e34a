/*
 * Stores the fully qualified name of MarketplaceIntroViewModel as the string map key for
 * KeyModule.provide.
 */
package com.norvoza.ui.marketplace.intro;

public final class MarketplaceIntroViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.marketplace.intro.MarketplaceIntroViewModel";

  static MarketplaceIntroViewModel keepFieldType = null;
}
