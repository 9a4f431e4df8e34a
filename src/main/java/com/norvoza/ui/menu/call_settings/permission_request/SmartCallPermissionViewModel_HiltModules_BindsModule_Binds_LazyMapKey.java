/*
 * Holds the string form of the SmartCallPermissionViewModel class key for BindsModule's lazy map
 * entry.
 */
package com.norvoza.ui.menu.call_settings.permission_request;

public final class SmartCallPermissionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.menu.call_settings.permission_request.SmartCallPermissionViewModel";

  static SmartCallPermissionViewModel keepFieldType;
}
