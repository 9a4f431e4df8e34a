/*
 * Holds the immutable state of the rate finder screen: balance data, the chosen country, the
 * selected calling rate and its index, the zonal rate lists and a loading flag. All fields but the
 * account credits view state default to null or false, so new states can come from copy() on an
 * existing one.
 */
package com.norvoza.ui.rate_finder

import com.norvoza.R
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.ui.compose.components.AccountCreditsViewState
import com.norvoza.ui.purchase.add_credits.CallingRatesModel

/**
 * accountCreditsViewState has no default, so every construction must pick one; selectedRate and
 * selectedRateIndex are separate nullable fields and nothing here ties one to the other.
 */
data class RateFinderUiState(
    val balanceParametersModel: BalanceParametersModel? = null,
    val balanceModel: BalanceModel? = null,
    val accountCreditsViewState: AccountCreditsViewState,
    val countryDomainModel: CountryDomainModel? = null,
    val userCountry: String? = null,
    val selectedRate: CallingRatesModel? = null,
    val selectedRateIndex: Int? = null,
    val multiZonalRates: List<CallingRatesModel>? = null,
    val multiZonalRatesList: List<CallingRatesListModel>? = null,
    val isRatesLoading: Boolean = false
) {
    companion object {
        /**
         * Starting state: the credits view is LOADING and every other field keeps its null or
         * false default.
         */
        fun initial() = RateFinderUiState(
            accountCreditsViewState = AccountCreditsViewState.LOADING
        )

        /**
         * Sample state: built as INDIVIDUAL, then copy() adds a formatted balance and two rates,
         * 1.1 for mobile and 2.1 for landline, while the selection fields stay null.
         */
        fun preview() = RateFinderUiState(
            accountCreditsViewState = AccountCreditsViewState.INDIVIDUAL
        ).copy(
            balanceParametersModel = BalanceParametersModel(
                false,
                "R 23,01"
            ),
            multiZonalRates = listOf(
                CallingRatesModel(
                    1.1,
                    false,
                    null,
                    R.string.rate_type_mobile,
                    R.drawable.ic_mobile
                ),
                CallingRatesModel(
                    2.1,
                    false,
                    null,
                    R.string.rate_type_landline,
                    R.drawable.ic_landline
                )
            )
        )
    }
}
