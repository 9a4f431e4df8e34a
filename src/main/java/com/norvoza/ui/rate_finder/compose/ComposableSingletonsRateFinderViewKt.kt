/*
 * Provides a preview of the rate finder view that renders an empty state with loading off and
 * callbacks that do nothing.
 */
package com.norvoza.ui.rate_finder.compose

import androidx.compose.runtime.Composable
import com.norvoza.ui.compose.components.AccountCreditsViewState
import com.norvoza.ui.rate_finder.RateFinderUiState

/**
 * Every argument is written out, but it equals the constructor defaults with only the INDIVIDUAL
 * credits view chosen.
 */
object ComposableSingletonsRateFinderViewKt {

    // Rate finder view with an empty state and no-op callbacks
    internal val viewPreview: @Composable () -> Unit = {
        val state = RateFinderUiState(
            balanceParametersModel = null,
            balanceModel = null,
            accountCreditsViewState = AccountCreditsViewState.INDIVIDUAL,
            countryDomainModel = null,
            userCountry = null,
            selectedRate = null,
            selectedRateIndex = null,
            multiZonalRates = null,
            multiZonalRatesList = null,
            isRatesLoading = false,
        )
        RateFinderView(
            state = state,
            isLoading = false,
            onCountrySelectorClicked = { },
            onRateClicked = { _, _ -> },
        )
    }
}
