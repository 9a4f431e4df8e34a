/*
 * Holds the fully qualified class name used as the lazy map key for the KeyModule entry.
 */
package com.norvoza.ui.call_summary;

public final class CallSummaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CallSummaryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.call_summary.CallSummaryViewModel";
}
