/*
 * Keeps DialerViewModel's qualified name as a string lazy map key.
 */
package com.norvoza.ui.dialer;

public final class DialerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DialerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.dialer.DialerViewModel";
}
