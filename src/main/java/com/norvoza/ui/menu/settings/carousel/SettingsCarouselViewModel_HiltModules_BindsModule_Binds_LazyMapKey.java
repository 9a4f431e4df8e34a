/*
 * Map-key name for the BindsModule entry; it must equal SettingsCarouselViewModel's fully
 * qualified class name.
 */
package com.norvoza.ui.menu.settings.carousel;

public final class SettingsCarouselViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsCarouselViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.menu.settings.carousel.SettingsCarouselViewModel";
}
