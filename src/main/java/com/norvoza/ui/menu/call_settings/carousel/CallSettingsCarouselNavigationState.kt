/*
 * The two one-shot navigation events the carousel view model sends to its fragment.
 */
package com.norvoza.ui.menu.call_settings.carousel

sealed class CallSettingsCarouselNavigationState {
    data object NavigateBack: CallSettingsCarouselNavigationState()
    data object NavigateToCallSettings: CallSettingsCarouselNavigationState()
}
