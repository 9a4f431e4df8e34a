/*
 * Holds the view model's class name, used as the binding's lazy map key.
 */
package com.norvoza.ui.call;

public final class InCallViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static InCallViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.call.InCallViewModel";
}
