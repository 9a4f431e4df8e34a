/*
 * Holds the string used as the lazy map key, which equals the view model's qualified class name.
 */
package com.norvoza.viewmodels;

public final class UpdatePendingInAppPurchaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static UpdatePendingInAppPurchaseViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.viewmodels.UpdatePendingInAppPurchaseViewModel";
}
