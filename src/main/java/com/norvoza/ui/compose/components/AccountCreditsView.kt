/*
 * Renders the account's credit area in one of three forms chosen by AccountCreditsViewState: a
 * company-caller tag, a buy-credit button, or an empty placeholder box. The enabled flag, balance
 * model and click handler are used only by the INDIVIDUAL button branch. The previews show each
 * form inside Talk360Theme.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun AccountCreditsView(
    modifier: Modifier = Modifier,
    state: AccountCreditsViewState = AccountCreditsViewState.LOADING,
    enabled: Boolean = false,
    model: BalanceParametersModel? = null,
    onBuyCreditClick: () -> Unit = {},
) {
    // The when covers every enum value, so a new state will not compile until it gets a branch
    // here.
    when (state) {
        AccountCreditsViewState.BUSINESS ->
            Talk360TagView(
                modifier,
                stringResource(R.string.company_caller)
            )
        AccountCreditsViewState.INDIVIDUAL ->
            BuyCreditButton(modifier, enabled, model, onBuyCreditClick)
        AccountCreditsViewState.LOADING -> {
            EmptyAccountCreditsView(modifier)
        }
    }
}

@Composable
fun EmptyAccountCreditsView(modifier: Modifier = Modifier) {
    // Shows no content while loading and keeps a fixed 40 dp height.
    Box(
        modifier
            .height(40.dp)
    )
}

@Preview(showBackground = true)
@Composable
private fun BusinessAccountCreditsPreview() {
    Talk360Theme {
        AccountCreditsView(state = AccountCreditsViewState.BUSINESS)
    }
}

@Preview(showBackground = true)
@Composable
private fun IndividualAccountCreditsPreview() {
    Talk360Theme {
        AccountCreditsView(state = AccountCreditsViewState.INDIVIDUAL)
    }
}

@Preview(showBackground = true)
@Composable
private fun ClientAccountCreditsPreview() {
    Talk360Theme {
        // Only this preview passes enabled and a balance model; the INDIVIDUAL preview above keeps
        // the defaults, disabled with a null model.
        AccountCreditsView(
            state = AccountCreditsViewState.INDIVIDUAL,
            enabled = true,
            model = BalanceParametersModel(
                isLowBalance = false,
                balanceText = "USD 135.00"
            )
        )
    }
}
