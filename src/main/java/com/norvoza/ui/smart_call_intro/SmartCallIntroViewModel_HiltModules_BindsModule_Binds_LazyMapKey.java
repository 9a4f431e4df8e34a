/*
 * Supplies the string key for the BindsModule map entry; the typed field keeps the view model
 * class referenced.
 */
package com.norvoza.ui.smart_call_intro;

public final class SmartCallIntroViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SmartCallIntroViewModel keepFieldType;
  public static String lazyClassKeyName = "com.norvoza.ui.smart_call_intro.SmartCallIntroViewModel";
}
