/*
 * Holds the class-name string for BindsModule's lazy map key, plus a typed CallHistoryViewModel
 * reference.
 */
package com.norvoza.ui.call_history;

public final class CallHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.call_history.CallHistoryViewModel";

  static CallHistoryViewModel keepFieldType;
}
