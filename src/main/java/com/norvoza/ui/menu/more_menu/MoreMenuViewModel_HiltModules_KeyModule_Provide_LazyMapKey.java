/*
 * Map-key name for the KeyModule entry; it must equal MoreMenuViewModel's fully qualified name.
 */
package com.norvoza.ui.menu.more_menu;

public final class MoreMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MoreMenuViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.menu.more_menu.MoreMenuViewModel";
}
