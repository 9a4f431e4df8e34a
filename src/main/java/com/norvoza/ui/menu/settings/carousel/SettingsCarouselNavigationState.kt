/*
 * Closed set of navigation events that the carousel view model can emit.
 */
package com.norvoza.ui.menu.settings.carousel

sealed class SettingsCarouselNavigationState {
    data object NavigateBack : SettingsCarouselNavigationState()
    data object NavigateToSettings : SettingsCarouselNavigationState()
}
