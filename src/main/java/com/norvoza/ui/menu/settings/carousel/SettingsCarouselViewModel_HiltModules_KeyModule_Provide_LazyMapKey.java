/*
 * Map-key name for the KeyModule entry; it must equal SettingsCarouselViewModel's fully qualified
 * class name.
 */
package com.norvoza.ui.menu.settings.carousel;

public final class SettingsCarouselViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsCarouselViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.menu.settings.carousel.SettingsCarouselViewModel";
}
