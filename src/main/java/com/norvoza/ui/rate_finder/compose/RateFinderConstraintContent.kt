/*
 * Renders the rate finder screen inside a ConstraintLayout scope supplied by the caller. The rate
 * list view sits in the layout, and a buy-credits footer with a divider, a spacer and a button is
 * pinned to the parent's bottom edge. Clicks become RateFinderScreenActions sent through one
 * callback. Each pass resets the scope and declares its content again. It then compares the
 * scope's helpers hash with the value saved before the reset, and calls onHelpersChanged only if
 * they differ.
 */
package com.norvoza.ui.rate_finder.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.SpaceBlue20
import com.norvoza.ui.rate_finder.CallingRatesListModel
import com.norvoza.ui.rate_finder.RateFinderScreenActions
import com.norvoza.ui.rate_finder.RateFinderUiState

/**
 * Called like a composable function, so scope must belong to the ConstraintLayout being composed
 * at that moment, because references and constraints are created on it.
 */
internal class RateFinderConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val state: RateFinderUiState,
    private val onRateFinderScreenActions: (RateFinderScreenActions) -> Unit
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            // Remembered before reset so a change in helpers can be detected afterwards
            val previousHelpersHashCode = scope.helpersHashCode
            // Clears references and helpers declared by the previous pass so that this pass
            // declares them afresh.
            reset()
            // Create references for the composables we want to position
            val (buyButton) = createRefs()

            val isLoading = state.isRatesLoading

            // Keyed on the callback, so the same lambda instance survives recompositions until
            // onRateFinderScreenActions itself changes.
            val onCountrySelectorClicked: () -> Unit = remember(onRateFinderScreenActions) {
                { onRateFinderScreenActions(RateFinderScreenActions.CountrySelectorClicked) }
            }

            val onRateClicked: (CallingRatesListModel, Int) -> Unit = remember(onRateFinderScreenActions) {
                { rate, index -> onRateFinderScreenActions(RateFinderScreenActions.RateClicked(rate, index)) }
            }
            // Has no constraint reference, so its position comes from the layout's default
            // placement, not from a link.
            RateFinderView(
                state = state,
                isLoading = isLoading,
                onCountrySelectorClicked = onCountrySelectorClicked,
                onRateClicked = onRateClicked
            )
            val buyCredits: () -> Unit = remember(onRateFinderScreenActions) {
                {
                    onRateFinderScreenActions(RateFinderScreenActions.BuyCreditsClicked)
                }
            }
            val buyCreditsString = stringResource(id = R.string.rate_finder_buy_credits)
            // Only the bottom edge is linked. Padding comes before background, so the 32dp gap
            // below the button stays unpainted.
            Column(
                modifier = Modifier
                    .constrainAs(buyButton) {
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(bottom = 32.dp)
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Divider(
                    color = SpaceBlue20,
                    thickness = 1.dp
                )
                Spacer(
                    modifier = Modifier
                        .height(32.dp)
                )

                Talk360TextButton(
                    text = buyCreditsString,
                    onClick = buyCredits,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                )
            }

            // A mismatch means this pass declared different helpers, which the owner is told about
            // through onHelpersChanged.
            if (scope.helpersHashCode != previousHelpersHashCode) {
                onHelpersChanged()
            }
        }
    }
}
