/*
 * Lays out the rate finder inside the shared scaffold. The back arrow, the balance view in the top
 * bar and the bottom button all report through the one onAction callback. The body stacks a bottom
 * panel over the rate list. The screen keeps no state of its own: it draws whatever
 * RateFinderUiState it is given and turns each tap into a RateFinderScreenActions value, so the
 * caller owns navigation and reloading.
 */
package com.norvoza.ui.rate_finder.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.components.AccountCreditsView
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.SpaceBlue20
import com.norvoza.ui.rate_finder.RateFinderScreenActions
import com.norvoza.ui.rate_finder.RateFinderUiState

/**
 * The rate finder: the balance in the top bar, the country selector with the country's rates, and
 * a buy-credits button pinned to the bottom. Every tap is handed up through onAction.
 */
@Composable
fun RateFinderScreen(
    uiState: RateFinderUiState,
    modifier: Modifier = Modifier,
    onAction: (RateFinderScreenActions) -> Unit,
) {
    // navigationBarsPadding is added to the caller's modifier, so the whole scaffold, bottom
    // button included, stays above the system navigation bar.
    Talk360Scaffold(
        modifier = modifier.navigationBarsPadding(),
        onBackPressed = { onAction(RateFinderScreenActions.BackClicked) },
        title = ComposableSingletonsRateFinderScreenKt.topBarTitle,
        topBarActions = {
            AccountCreditsView(
                state = uiState.accountCreditsViewState,
                model = uiState.balanceParametersModel,
                onBuyCreditClick = { onAction(RateFinderScreenActions.BuyCreditsClicked) },
            )
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
        ) {
            // The list gets its loading flag from isRatesLoading as a separate argument, and a
            // rate tap reports both the rate and its position in the list.
            RateFinderView(
                modifier = Modifier.padding(top = 16.dp),
                state = uiState,
                isLoading = uiState.isRatesLoading,
                onCountrySelectorClicked = { onAction(RateFinderScreenActions.CountrySelectorClicked) },
                onRateClicked = { rate, index -> onAction(RateFinderScreenActions.RateClicked(rate, index)) },
            )
            // This column is declared after the list inside the Box, so it is drawn on top of the
            // list at the bottom edge, and its white background hides any rates underneath.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(bottom = 32.dp),
            ) {
                Divider(color = SpaceBlue20, thickness = 1.dp)
                // The 1dp divider, this 32dp gap, the 48dp button and the 32dp bottom padding make
                // the panel 113dp tall.
                Spacer(modifier = Modifier.height(32.dp))
                // This button sends the same BuyCreditsClicked action as the credits view in the
                // top bar, so both entry points reach one handler.
                Talk360TextButton(
                    text = stringResource(id = R.string.rate_finder_buy_credits),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .height(48.dp),
                    onClick = { onAction(RateFinderScreenActions.BuyCreditsClicked) },
                )
            }
        }
    }
}
