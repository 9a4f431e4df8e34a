/*
 * The string equals SmartCallPermissionViewModel's fully qualified name, so it must be kept in
 * step if that class is moved or renamed.
 */
package com.norvoza.ui.menu.settings.permission_request;

public final class SmartCallPermissionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SmartCallPermissionViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.norvoza.ui.menu.settings.permission_request.SmartCallPermissionViewModel";
}
