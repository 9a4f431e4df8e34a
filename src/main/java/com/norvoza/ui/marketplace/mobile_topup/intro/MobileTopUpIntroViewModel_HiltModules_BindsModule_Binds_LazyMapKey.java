/*
 * Holds the view model's class name as a string map key, while the typed static field keeps that
 * class referenced.
 */
package com.norvoza.ui.marketplace.mobile_topup.intro;

public final class MobileTopUpIntroViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MobileTopUpIntroViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.marketplace.mobile_topup.intro.MobileTopUpIntroViewModel";
}
