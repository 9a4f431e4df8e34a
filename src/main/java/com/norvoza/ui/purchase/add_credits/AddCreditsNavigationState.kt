package com.norvoza.ui.purchase.add_credits

/**
 * Screens the add-credits flow leaves for; each is a single data object instance.
 */
sealed class AddCreditsNavigationState {
    data object NavigateBack : AddCreditsNavigationState()
    data object RedeemVoucherScreen : AddCreditsNavigationState()
    data object CountrySelectorScreen : AddCreditsNavigationState()
    data object ReferralCodeScreen : AddCreditsNavigationState()
    data object RateFinderScreen : AddCreditsNavigationState()
}
