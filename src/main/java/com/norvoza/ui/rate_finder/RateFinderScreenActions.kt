/*
 * User actions on the rate finder screen; RateClicked carries the tapped rate and its list
 * position.
 */
package com.norvoza.ui.rate_finder

sealed class RateFinderScreenActions {
    data object BackClicked : RateFinderScreenActions()
    data object CountrySelectorClicked : RateFinderScreenActions()
    data object BuyCreditsClicked : RateFinderScreenActions()
    data class RateClicked(val rate: CallingRatesListModel, val selectedIndex: Int) : RateFinderScreenActions()
}
