/*
 * Interface through which Hilt's component injects dependencies into SettingsCarouselFragment.
 */
package com.norvoza.ui.menu.settings.carousel;

public interface SettingsCarouselFragment_GeneratedInjector {
  void injectSettingsCarouselFragment(SettingsCarouselFragment settingsCarouselFragment);
}
