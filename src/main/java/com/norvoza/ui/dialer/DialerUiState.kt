/*
 * Holds the dialer screen's whole UI state as one immutable data class, with two factories for its
 * starting points. initial() gives the loading state shown before any balance, rate or country
 * data exists. preview() gives a filled sample state for design-time rendering. Every field is
 * val, so a changed state means a new instance.
 */
package com.norvoza.ui.dialer

import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.ui.compose.components.AccountCreditsViewState

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

@Suppress("LongParameterList")
data class DialerUiState(
    val loading: Boolean,
    val balanceParametersModel: BalanceParametersModel?,
    val country: String?,
    val callSuccessful: Boolean,
    val text: String,
    val numberType: PhoneNumberUtil.PhoneNumberType,
    val showInvalidPhoneNumberDialog: Boolean,
    val accountCreditsViewState: AccountCreditsViewState,
    val callRate: String,
    val countryFlagPath: String?,
    val permissionsToExplain: List<String>,
) {
    /**
     * The permission explanation dialog is visible whenever at least one permission name is
     * waiting to be explained; an empty list hides it.
     */
    fun isPermissionExplanationDialogVisible(): Boolean = permissionsToExplain.isNotEmpty()

    companion object {
        // Starts with loading on, credits LOADING, no balance model, UNKNOWN number type and empty
        // strings, so nothing is shown as valid until real data replaces it.
        fun initial() = DialerUiState(
            loading = true,
            balanceParametersModel = null,
            country = "",
            callSuccessful = false,
            text = "",
            numberType = PhoneNumberUtil.PhoneNumberType.UNKNOWN,
            showInvalidPhoneNumberDialog = false,
            accountCreditsViewState = AccountCreditsViewState.LOADING,
            callRate = "",
            countryFlagPath = "",
            permissionsToExplain = emptyList(),
        )

        // Fills in loading off, a balance that is not low, a country, rate and flag, and no
        // permissions, so the explanation dialog stays hidden.
        fun preview() = DialerUiState(
            loading = false,
            balanceParametersModel = BalanceParametersModel(
                isLowBalance = false,
                balanceText = "100.0",
            ),
            country = "Netherlands",
            callSuccessful = false,
            text = "",
            numberType = PhoneNumberUtil.PhoneNumberType.UNKNOWN,
            showInvalidPhoneNumberDialog = false,
            accountCreditsViewState = AccountCreditsViewState.INDIVIDUAL,
            callRate = "0.01",
            countryFlagPath = "https://www.countryflags.io/NL/flat/64.png",
            permissionsToExplain = emptyList(),
        )
    }
}
