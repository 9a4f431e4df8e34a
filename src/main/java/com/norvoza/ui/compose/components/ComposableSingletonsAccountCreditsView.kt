/*
 * Holds fixed composable lambdas, each rendering AccountCreditsView in one
 * AccountCreditsViewState, with the individual case alone also passing enabled and a balance model
 * whose balance text is empty.
 */
package com.norvoza.ui.compose.components

import androidx.compose.runtime.Composable
import com.norvoza.domain.features.purchase.model.BalanceParametersModel

internal val accountCreditsBusinessContent: @Composable () -> Unit = {
    AccountCreditsView(
        state = AccountCreditsViewState.BUSINESS
    )
}

/**
 * Sole variant of the three supplying a model, with low balance off.
 */
internal val accountCreditsIndividualContent: @Composable () -> Unit = {
    AccountCreditsView(
        state = AccountCreditsViewState.INDIVIDUAL,
        enabled = true,
        model = BalanceParametersModel(
            isLowBalance = false, balanceText = ""
        )
    )
}

internal val accountCreditsLoadingContent: @Composable () -> Unit = {
    AccountCreditsView(
        state = AccountCreditsViewState.LOADING
    )
}
