package com.norvoza.ui.compose.components

import androidx.compose.runtime.Composable
import com.norvoza.domain.features.purchase.model.BalanceParametersModel

internal val accountCreditsBusinessContent: @Composable () -> Unit = {
    AccountCreditsView(
        viewState = AccountCreditsViewState.BUSINESS
    )
}

/**
 * Unlike the business and loading variants, this one sets isManaged and passes an empty,
 * non-adding balance; the rest use parameter defaults.
 */
internal val accountCreditsIndividualContent: @Composable () -> Unit = {
    AccountCreditsView(
        viewState = AccountCreditsViewState.INDIVIDUAL,
        isManaged = true,
        balanceParameters = BalanceParametersModel(
            isAddingCredit = false, creditsAmount = ""
        )
    )
}

internal val accountCreditsLoadingContent: @Composable () -> Unit = {
    AccountCreditsView(
        viewState = AccountCreditsViewState.LOADING
    )
}
