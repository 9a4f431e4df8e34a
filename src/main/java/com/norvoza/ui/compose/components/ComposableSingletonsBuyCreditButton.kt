/*
 * Holds fixed composable lambdas that each render BuyCreditButton with a hard-coded
 * BalanceParametersModel, covering a normal balance, a low balance and an empty balance text.
 */
package com.norvoza.ui.compose.components

import androidx.compose.runtime.Composable
import com.norvoza.domain.features.purchase.model.BalanceParametersModel

internal val buyCreditButtonContent: @Composable () -> Unit = {
    BuyCreditButton(
        model = BalanceParametersModel(isLowBalance = false, balanceText = "R 9,01")
    )
}

/**
 * Sole variant with isLowBalance set to true, paired with the smaller amount.
 */
internal val buyCreditButtonAddingCreditContent: @Composable () -> Unit = {
    BuyCreditButton(
        model = BalanceParametersModel(isLowBalance = true, balanceText = "R 0,90")
    )
}

/**
 * An empty balanceText with low balance off exercises the button with no amount to show.
 */
internal val buyCreditButtonEmptyAmountContent: @Composable () -> Unit = {
    BuyCreditButton(
        model = BalanceParametersModel(isLowBalance = false, balanceText = "")
    )
}

internal val buyCreditButtonLoadingContent: @Composable () -> Unit = {
    BuyCreditButton(
        model = BalanceParametersModel(isLowBalance = false, balanceText = "R 9,01")
    )
}

internal val buyCreditButtonLoadingEmptyAmountContent: @Composable () -> Unit = {
    BuyCreditButton(
        model = BalanceParametersModel(isLowBalance = false, balanceText = "")
    )
}
