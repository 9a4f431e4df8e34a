package com.norvoza.ui.compose.components

import androidx.compose.runtime.Composable
import com.norvoza.domain.features.purchase.model.BalanceParametersModel

/**
 * creditsAmount is an already formatted display string, currency prefix and comma decimal
 * included, so the button receives text rather than a number.
 */
internal val buyCreditButtonContent: @Composable () -> Unit = {
    BuyCreditButton(
        balanceParameters = BalanceParametersModel(isAddingCredit = false, creditsAmount = "R 9,01")
    )
}

internal val buyCreditButtonAddingCreditContent: @Composable () -> Unit = {
    BuyCreditButton(
        balanceParameters = BalanceParametersModel(isAddingCredit = true, creditsAmount = "R 0,90")
    )
}

internal val buyCreditButtonEmptyAmountContent: @Composable () -> Unit = {
    BuyCreditButton(
        balanceParameters = BalanceParametersModel(isAddingCredit = false, creditsAmount = "")
    )
}

internal val buyCreditButtonLoadingContent: @Composable () -> Unit = {
    BuyCreditButton(
        isLoading = true,
        balanceParameters = BalanceParametersModel(isAddingCredit = false, creditsAmount = "R 9,01")
    )
}

/**
 * Loading paired with an empty amount; only these last two variants set isLoading, the others keep
 * its default.
 */
internal val buyCreditButtonLoadingEmptyAmountContent: @Composable () -> Unit = {
    BuyCreditButton(
        isLoading = true,
        balanceParameters = BalanceParametersModel(isAddingCredit = false, creditsAmount = "")
    )
}
