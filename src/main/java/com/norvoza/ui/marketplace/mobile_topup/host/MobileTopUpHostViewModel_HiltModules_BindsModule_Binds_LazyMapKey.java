/*
 * Holds, as a string, the full view model class name used as BindsModule's lazy map key.
 */
package com.norvoza.ui.marketplace.mobile_topup.host;

public final class MobileTopUpHostViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MobileTopUpHostViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostViewModel";
}
