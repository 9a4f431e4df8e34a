/*
 * Declares the method that injects dependencies into a SettingsCarouselFragment instance.
 */
package com.norvoza.ui.menu.call_settings.carousel;

public interface SettingsCarouselFragment_GeneratedInjector {

  void injectSettingsCarouselFragment(SettingsCarouselFragment settingsCarouselFragment);

}
