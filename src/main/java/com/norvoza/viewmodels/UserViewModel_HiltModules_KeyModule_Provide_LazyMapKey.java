/*
 * Stores UserViewModel's qualified class name as the KeyModule map key.
 */
package com.norvoza.viewmodels;

public final class UserViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static UserViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.viewmodels.UserViewModel";
}
