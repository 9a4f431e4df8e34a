package com.norvoza.ui.marketplace.intro

/**
 * Each subclass needs its own branch in the fragment's navigation handler.
 */
sealed class MarketplaceIntroNavigationState {

    /** Navigate back to previous Screen. */
    data object NavigateBack : MarketplaceIntroNavigationState()

    /** Navigate to Marketplace screen. */
    data object NavigateToHome : MarketplaceIntroNavigationState()
}
