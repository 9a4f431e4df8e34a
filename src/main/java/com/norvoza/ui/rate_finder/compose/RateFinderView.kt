/*
 * Renders the rate-finder screen: a heading picked by the user's balance, a country selector, and
 * then either grey placeholders or, once loaded, a zone summary above a scrolling list of rates
 * for the chosen country. RateFinderView takes all its data from a RateFinderUiState and the
 * isLoading flag. It reports taps through its two callbacks and keeps no state of its own beyond
 * the list's scroll position. The balance amount drives several branches: with credit the summary
 * counts the minutes it buys, and without credit it shows prices per minute. The highlighted card
 * follows selectedRateIndex, so the caller must put the new index into the state after
 * onRateClicked before the highlight moves.
 */
package com.norvoza.ui.rate_finder.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvoza.R
import com.norvoza.core.extensions.getRateFormatted
import com.norvoza.core.extensions.getRateMinutesFormatted
import com.norvoza.core.extensions.safeLet
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.ui.compose.components.MultiZonalCallingRatesView
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue20
import com.norvoza.ui.compose.theme.Talk360Blue30
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.purchase.add_credits.CallingRatesModel
import com.norvoza.ui.purchase.add_credits.compose.CountrySelector
import com.norvoza.ui.rate_finder.CallingRatesListModel
import com.norvoza.ui.rate_finder.RateFinderUiState

/**
 * Stateless screen body: every branch below is chosen from state and isLoading alone, and the
 * surrounding code owns loading, country selection and the selected index.
 */
@Composable
fun RateFinderView(
    modifier: Modifier = Modifier,
    state: RateFinderUiState,
    isLoading: Boolean,
    onCountrySelectorClicked: () -> Unit,
    onRateClicked: (CallingRatesListModel, Int) -> Unit
) {
    // Remembered across recompositions, so the list keeps its scroll offset when the state
    // changes, for example after a tap updates selectedRateIndex.
    val listState = rememberLazyListState()

    // A missing balance model counts as 0.0, which sends the heading, subtitle and summary down
    // their no-credit paths.
    val amount = state.balanceModel?.amount ?: 0.0

    Column {
        // Zero, negative or missing balance asks what the call rate is; any positive amount asks
        // instead how long a call can last.
        Text(
            text = stringResource(
                if (amount <= 0.0) R.string.add_credits_what_the_call_rate else R.string.add_credits_how_long_can_make_a_call
            ),
            fontSize = 20.sp,
            style = MaterialTheme.typography.h1.copy(
                color = Talk360SpaceBlue80
            ),
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
        )

        Column(
            modifier = modifier.padding(horizontal = 20.dp)
        ) {
            // The selector's click is wrapped and forwarded unchanged; the country shown comes
            // from state.countryDomainModel.
            CountrySelector(
                model = state.countryDomainModel,
                fillWidth = true,
                onCountrySelectorClicked = { onCountrySelectorClicked() }
            )

            Spacer(modifier = modifier.height(12.dp))

            // The subtitle needs both a chosen country and positive credit, since the summary
            // below then shows minutes rather than prices.
            if (state.countryDomainModel != null && amount > 0.0) {
                Text(
                    text = stringResource(R.string.rate_finder_with_your_current_credits_you_can_call),
                    style = MaterialTheme.typography.body1.copy(
                        color = Talk360SpaceBlue70,
                        textAlign = TextAlign.Center
                    ),
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                )
            }

            // While loading, the summary and the list are both swapped for placeholders, so rates
            // from a previously chosen country are not shown meanwhile.
            if (isLoading) {
                MultiZonalRatesShimmer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                )
            } else {
                // The country code is passed only to gate this block and is ignored inside it; the
                // body uses the rates alone.
                safeLet(state.countryDomainModel?.countryCode, state.multiZonalRates) {
                    _, rates ->
                    if (rates.isNotEmpty()) {
                        // An empty rates list draws nothing here. A missing currency or user
                        // country is passed on as an empty string.
                        MultiZonalRates(
                            rates = rates,
                            currencyCode = state.balanceModel?.currency.orEmpty(),
                            userCountry = state.userCountry.orEmpty(),
                            balance = amount,
                        )
                    }
                }
            }

            if (isLoading) {
                RatesShimmerList(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(top = 28.dp, bottom = 120.dp)
                )
            } else if (state.multiZonalRatesList != null) {
                LazyColumn(
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(top = 28.dp, bottom = 120.dp)
                ) {
                    // The list position doubles as the selection key: with selectedRateIndex 2 the
                    // third card is highlighted, and tapping it sends that same index back through
                    // onRateClicked.
                    itemsIndexed(state.multiZonalRatesList) { index, rate ->
                        RateListItemCard(
                            model = rate,
                            currency = state.balanceModel?.currency.orEmpty(),
                            locale = state.userCountry.orEmpty(),
                            isSelected = state.selectedRateIndex == index,
                            onClick = { onRateClicked(rate, index) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * One tappable row with the zone title on the left and its price on the right, on a light blue
 * background when selected and white otherwise.
 */
@Composable
private fun RateListItemCard(
    model: CallingRatesListModel,
    currency: String,
    locale: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val mobileSelectedBackground = Talk360Blue30
    val mobileDefaultBackground = Color.White
    // The user-country string serves as the locale for formatting minRate in the balance currency.
    val parsedRate = locale.toMoneyString(
        model.minRate,
        currency
    )
    // When a zone has several rates, minRate is only the lowest of them, so the price gets the
    // localised "from" prefix in front of the amount.
    val price = if (model.hasMultipleRates) "${stringResource(id = R.string.rate_finder_from)} $parsedRate" else parsedRate

    Talk360Surface(onClick = onClick) {
        // The border is drawn first and the clip comes before the background, so the fill stays
        // inside the rounded corners rather than squaring them off.
        Column(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = SpaceBlue20,
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp))
                .background(
                    if (isSelected) {
                        mobileSelectedBackground
                    } else {
                        mobileDefaultBackground
                    }
                )
                .padding(horizontal = 14.dp, vertical = 8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // A weight with fill set to false lets the title shrink and end in an ellipsis, so
                // a long name never pushes the price off the row.
                Text(
                    text = model.title,
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(end = 8.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.body1.copy(
                        color = Talk360SpaceBlue70
                    )
                )

                // The price has no weight and keeps its full width on one line, taking space ahead
                // of the title.
                Text(
                    text = price,
                    modifier = Modifier
                        .wrapContentWidth(Alignment.End),
                    maxLines = 1,
                    style = MaterialTheme.typography.body1.copy(
                        color = Talk360SpaceBlue70
                    )
                )
            }
        }
    }
}

/**
 * The lowest mobile and landline rates side by side: with credit, how many minutes it buys at each;
 * without, the price per minute.
 */
@Composable
private fun MultiZonalRates(
    rates: List<CallingRatesModel>,
    currencyCode: String,
    userCountry: String,
    balance: Double,
) {
    // The formatting extensions below take a Context, presumably to read localised strings, so it
    // is read once here for every rate.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each rate becomes one column of equal weight, so two rates split the row in half.
        rates.forEach { rate ->
            val price = context.getRateFormatted(rate.minRate, userCountry, currencyCode, rate.hasMultipleRates)
            // Minutes are the balance divided by the lowest rate, cut down to a whole number: 5.0
            // / 0.12 = 41.67 gives "41". A zero rate gives an empty string instead of dividing by
            // zero, and zero balance gives "0".
            val minutes = if (rate.minRate > 0.0) (balance / rate.minRate).toInt().toString() else ""
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The cost text is shown only with no credit, and it is then formatted the same
                // way as the list prices.
                MultiZonalCallingRatesView(
                    iconResId = rate.iconResId,
                    nameResId = rate.typeResId,
                    callAmount = context.getRateMinutesFormatted(minutes),
                    callCost = price,
                    highlighted = true,
                    showCostText = balance <= 0.0,
                    costText = userCountry.toMoneyString(rate.minRate, currencyCode),
                )
            }
        }
    }
}

/** Grey placeholders in the place of the two rate columns while they load. */
@Composable
private fun MultiZonalRatesShimmer(modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceEvenly) {
        // Always two boxes, whatever number of zones later arrives.
        repeat(2) {
            Box(
                modifier = Modifier
                    .width(120.dp)
                    .height(72.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(SpaceBlue20),
            )
        }
    }
}

/** Grey placeholder rows in the place of the rate list while it loads. */
@Composable
private fun RatesShimmerList(modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Always four rows, whatever the length of the list that replaces them.
        repeat(4) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(SpaceBlue20),
            )
        }
    }
}

@Preview(showSystemUi = true)
@Composable
private fun RateFinderViewPreview() = Talk360Theme {
}
