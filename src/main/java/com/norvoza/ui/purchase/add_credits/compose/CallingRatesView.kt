/*
 * Shows on the add-credits screen how many minutes the selected credit pack buys to the
 * destination country's mobile and landline numbers, with a per-minute price beside each.
 * CallingRatesView reads the country, rate pair and selected pack from AddCreditsUiState and turns
 * them into a minutes string and a price label for each line type. It passes these as plain
 * strings to CallingRatesViewItem, which lays each one out as an icon-and-title, minutes, price
 * row. A centred rates disclaimer follows the rows.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.extensions.utils.safeLet
import com.norvoza.extensions.utils.toMoneyString
import com.norvoza.extensions.view.getExpectedTotalMinutes
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue60
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.purchase.add_credits.AddCreditsUiState

@Composable
fun CallingRatesView(
    state: AddCreditsUiState,
    modifier: Modifier = Modifier,
) {
    val destinationCountry = state.countryDomainModel
    val destinationCountryCode = destinationCountry?.countryCode
    // The rates pair is read positionally: first is used for mobile and second for landline below,
    // so swapping its order would swap the two rows.
    val rates = state.rates
    val selectedPackModel = state.selectedPurchasePack

    // Only shown once the destination country, its rates and a selected pack are all known
    destinationCountryCode.safeLet(rates, selectedPackModel) { _, rates, model ->
        val context = LocalContext.current

        Column(
            modifier = modifier.wrapContentSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            // Minutes come from the pack amount and the mobile rate, and may be null; a null value
            // is shown as an empty string in the row.
            val minutesMobile = context.getExpectedTotalMinutes(model.amount, rates.first)
            // The price label is the formatted rate in the pack's currency, a slash, then the
            // localized minutes word. A price P and word M give "P/M". It is left empty when
            // minutes are unknown or the user's country is missing, because the user's country
            // does the formatting.
            val mobileRate =
                if (minutesMobile != null && state.userCountry != null) "${state.userCountry?.toMoneyString(
                    rates.first,
                    model.currency
                )}/${context.resources.getString(R.string.minutes)}"
                else ""
            // The row is still drawn when both time and rate are empty, so the icon and title
            // remain visible.
            CallingRatesViewItem(
                R.drawable.ic_mobile,
                R.string.buy_credits_discover_minutes_to_country_mobile,
                minutesMobile ?: "",
                mobileRate,
            )

            // Same derivation as the mobile row, using the landline rate.
            val minutesLandline = context.getExpectedTotalMinutes(model.amount, rates.second)
            val landlineRate =
                if (minutesLandline != null && state.userCountry != null) "${state.userCountry?.toMoneyString(
                    rates.second,
                    model.currency
                )}/${context.resources.getString(R.string.minutes)}"
                else ""
            CallingRatesViewItem(
                R.drawable.ic_landline,
                R.string.buy_credits_discover_minutes_to_country_landline,
                minutesLandline ?: "",
                landlineRate,
            )


        }

        // The disclaimer sits inside the same guarded block, so it appears only when the rate rows
        // can be built.
        Text(
            text = stringResource(id = R.string.rates_disclaimer),
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2.copy(color = SpaceBlue60),
        )
    }
}

/**
 * Takes already formatted strings and resource ids, so all calculation and locale handling stay in
 * the caller.
 */
@Composable
fun CallingRatesViewItem(
    @DrawableRes iconResId: Int,
    @StringRes titleResId: Int,
    time: String,
    rate: String,
    modifier: Modifier = Modifier,
) {
    // The row is capped at 216dp. Its three children each take weight 0.33, so at full width each
    // gets about 72dp.
    Row(
        modifier = modifier
            .widthIn(max = 216.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The icon and title share one weighted cell, so a long localized title wraps within that
        // third instead of pushing the minutes and price aside.
        Row(
            modifier = modifier.weight(0.33f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = null,
                modifier = modifier.size(16.dp)
            )
            Text(
                text = stringResource(id = titleResId),
                modifier = Modifier.padding(start = 6.dp),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body2.copy(
                    color = SpaceBlue50,
                    fontWeight = FontWeight.Normal
                ),
            )
        }
        // The minutes are centred in the middle cell with medium weight, so they stand out over
        // the title and price.
        Text(
            text = time,
            modifier = modifier.weight(0.33f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue80,
                fontWeight = FontWeight.Medium
            ),
        )
        // The price is end-aligned, so prices of different lengths line up on the right edge.
        Text(
            text = rate,
            modifier = modifier.weight(0.33f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Normal
            ),
        )
    }
}


@Preview("Device")
@Composable
private fun CallingRatesViewPreview() = Talk360Theme {

}
