/*
 * Class name serving as the lazy key for the view model's binds entry.
 */
package com.norvoza.ui.call.pstn;

public final class PstnCallViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.call.pstn.PstnCallViewModel";

  static PstnCallViewModel keepFieldType;
}
