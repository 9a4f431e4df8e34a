/*
 * Holds the view model's class name as the string key for BindsModule's map entry.
 */
package com.norvoza.ui.menu.call_settings.carousel;

public final class CallSettingsCarouselViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.menu.call_settings.carousel.CallSettingsCarouselViewModel";

  static CallSettingsCarouselViewModel keepFieldType;
}
