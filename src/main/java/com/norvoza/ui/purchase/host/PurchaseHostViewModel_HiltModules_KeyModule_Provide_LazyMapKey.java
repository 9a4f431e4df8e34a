/*
 * Holds the class name used as the lazy map key for the key-set entry.
 */
package com.norvoza.ui.purchase.host;

public final class PurchaseHostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PurchaseHostViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.norvoza.ui.purchase.host.PurchaseHostViewModel";
}
