/*
 * Draws a row of calling-rate cards, one for each multi-zonal rate in the add-credits UI state.
 * Each card shows how many minutes the selected pack buys at that zone's lowest rate, along with
 * the formatted rate. The view draws nothing when there are no rates. Otherwise it passes the
 * country code, rates and selected pack through safeLet, whose block uses only the rates and the
 * pack. The cards share the row width equally, with thin vertical dividers between them.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.core.extensions.getRateFormatted
import com.norvoza.core.extensions.getRateMinutesFormatted
import com.norvoza.core.extensions.safeLet
import com.norvoza.ui.compose.components.MultiZonalCallingRatesView
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue30
import com.norvoza.ui.purchase.add_credits.AddCreditsUiState

@Composable
fun CallingRatesMultiZonalView(
    state: AddCreditsUiState,
    modifier: Modifier = Modifier,
) {
    // isNullOrEmpty covers both null and an empty list, so in either case neither the spacer nor
    // the row is emitted.
    if (state.multiZonalRates.isNullOrEmpty()) return

    safeLet(
        state.countryDomainModel?.countryCode,
        state.multiZonalRates,
        state.selectedPurchasePack
    ) { _, rates, purchasePack ->
        val context = LocalContext.current

        Spacer(modifier = Modifier.height(24.dp))

        // IntrinsicSize.Min gives the box a bounded height equal to its content, so each divider's
        // fillMaxHeight stretches to the tallest card instead of being unbounded.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
        ) {
            // The caller's modifier is applied to this inner row, not to the outer box or the
            // spacer above it.
            Row(
                modifier = modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                rates.forEach { multiZonalRate ->
                    // Minutes the pack amount buys at this zone's lowest rate; empty when either is zero
                    val estimatedMinutes = (purchasePack.amount.toDouble()
                        .let { amount ->
                            if (amount == 0.0 || multiZonalRate.minRate == 0.0) {
                                ""
                            } else {
                                (amount / multiZonalRate.minRate).toInt().toString()
                            }
                        })
                    // The minute count is truncated by toInt before formatting: an amount of 10 at
                    // a rate of 0.03 gives 333.33, so "333" is passed here.
                    val minutes = context.getRateMinutesFormatted(estimatedMinutes)
                    val customRate = context.getRateFormatted(
                        rate = multiZonalRate.minRate,
                        userCurrency = state.userCountry,
                        purchasePackCurrency = purchasePack.currency,
                        hasMultipleRates = multiZonalRate.hasMultipleRates
                    )

                    // weight(1f) gives every card an equal share of the row, whatever its text
                    // length.
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        MultiZonalCallingRatesView(
                            iconResId = multiZonalRate.iconResId,
                            nameResId = multiZonalRate.typeResId,
                            callAmount = minutes,
                            callCost = customRate,
                        )
                    }

                    // A divider follows every card except the last. Because the check uses
                    // equality, any earlier rate equal to the last one also gets no divider.
                    if (rates.last() != multiZonalRate) {
                        Spacer(
                            Modifier
                                .width(1.dp)
                                .fillMaxHeight()
                                .background(Talk360SpaceBlue30)
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun CallingRatesMultiZonalViewPreview() {
    Talk360Theme {
    }
}
