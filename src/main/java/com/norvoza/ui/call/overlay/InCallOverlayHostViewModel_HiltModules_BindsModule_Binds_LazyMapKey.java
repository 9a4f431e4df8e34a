/*
 * Records the view model's class name as the lazy map key for the binds entry.
 */
package com.norvoza.ui.call.overlay;

public final class InCallOverlayHostViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.call.overlay.InCallOverlayHostViewModel";

  static InCallOverlayHostViewModel keepFieldType;
}
