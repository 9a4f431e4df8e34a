/*
 * Holds the same class-name key, for the key-set binding in KeyModule.
 */
package com.norvoza.ui.call;

public final class InCallViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static InCallViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.call.InCallViewModel";
}
