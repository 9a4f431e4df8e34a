/*
 * Holds the view model's class name as the string key for KeyModule's key-set entry.
 */
package com.norvoza.ui.menu.call_settings.carousel;

public final class CallSettingsCarouselViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.menu.call_settings.carousel.CallSettingsCarouselViewModel";

  static CallSettingsCarouselViewModel keepFieldType;
}
