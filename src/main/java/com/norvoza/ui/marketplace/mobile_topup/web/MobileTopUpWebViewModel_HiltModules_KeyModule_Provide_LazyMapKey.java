/*
 * Holds the view model's class name as a string map key, while the typed static field keeps that
 * class referenced.
 */
package com.norvoza.ui.marketplace.mobile_topup.web;

public final class MobileTopUpWebViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MobileTopUpWebViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.marketplace.mobile_topup.web.MobileTopUpWebViewModel";
}
