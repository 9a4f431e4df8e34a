/*
 * Destinations the rate finder view model can request; the host activity handles each one.
 */
package com.norvoza.ui.rate_finder

sealed class RateFinderNavigationState {
    data object NavigateBack : RateFinderNavigationState()
    data object BuyCreditsScreen : RateFinderNavigationState()
    data object CountrySelectorScreen : RateFinderNavigationState()
}
