/*
 * Keeps DialerViewModel's qualified name as the string lazy key for the key-set entry.
 */
package com.norvoza.ui.dialer;

public final class DialerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DialerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.dialer.DialerViewModel";
}
