/*
 * Lists the overlay navigation events; only the top-up and share credit events carry data, a URL
 * and the intro-visited flag.
 */
package com.norvoza.ui.call.overlay

sealed class InCallOverlayNavigationState {
    data object NavigateBack : InCallOverlayNavigationState()
    data object AddCreditsScreen : InCallOverlayNavigationState()
    data class MobileTopUpScreen(val url: String) : InCallOverlayNavigationState()
    data class ShareCreditScreen(val hasUserVisitedShareCreditIntro: Boolean) :
        InCallOverlayNavigationState()
}
