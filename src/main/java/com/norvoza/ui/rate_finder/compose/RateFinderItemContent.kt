/*
 * Renders one lazy-list row by taking the model at index i and passing the user's country,
 * currency and a row from rateRowContent to safeLet.
 */
package com.norvoza.ui.rate_finder.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvoza.core.extensions.safeLet
import com.norvoza.ui.rate_finder.CallingRatesListModel
import com.norvoza.ui.rate_finder.RateFinderUiState

internal class RateFinderItemContent(
    private val items: List<CallingRatesListModel>,
    private val state: RateFinderUiState,
    private val onRateClicked: (String, String?) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,
    ) {
        // i must be a valid index into items, or this throws.
        val model = items[i]
        val userCountry = state.userCountry
        val userCurrency = state.balanceModel?.currency

        // rateRowContent is called as an argument, so it runs before safeLet whatever the country
        // and currency are.
        safeLet(
            userCountry,
            userCurrency,
            rateRowContent(
                model,
                state,
                i,
                onRateClicked,
            ),
        )
    }
}
