/*
 * Renders the calling-rate summary on the add-credits screen. For the selected pack it shows a
 * mobile row and a landline row, then a centered disclaimer. Each row has an icon, a label, the
 * expected minutes and a per-minute price. CallingRatesVariantAView takes the country code, the
 * rate pair and the pack from AddCreditsUiState, builds each row's text, and passes it to
 * CallingRatesViewItem, which only lays it out. The first value of the rate pair feeds the mobile
 * row and the second feeds the landline row.
 */
package com.norvoza.ui.purchase.add_credits.compose

import android.content.Context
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
import com.norvoza.core.extensions.getExpectedTotalMinutes
import com.norvoza.core.extensions.safeLet
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue60
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.purchase.add_credits.AddCreditsUiState
import java.util.Locale

/**
 * Builds both rows from one state snapshot. Nothing is remembered between recompositions, so every
 * change to the state rebuilds the strings.
 */
@Composable
fun CallingRatesVariantAView(
    state: AddCreditsUiState,
    modifier: Modifier = Modifier
) {
    // Inside the block the three values are used as non-null. The code reads rates.first,
    // rates.second and purchasePack.amount with no further null checks.
    safeLet(
        state.countryDomainModel?.countryCode,
        state.rates,
        state.selectedPurchasePack
    ) { countryIso, rates, purchasePack ->

        val context: Context = LocalContext.current

        Column(
            modifier = modifier.wrapContentSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            // Turns the pack amount, as a Double, and the mobile per-minute rate into a minutes
            // string. The result is nullable: a null gives this row an empty time and an empty
            // rate.
            val mobileRateString = context.getExpectedTotalMinutes(
                purchasePack.amount.toDouble(),
                rates.first
            )
            CallingRatesViewItem(
                iconRes = R.drawable.ic_mobile,
                labelRes = R.string.buy_credits_discover_minutes_to_country_mobile,
                time = mobileRateString ?: "",
                rate = mobileRateString?.takeIf { state.userCountry != null }?.let {
                    // The rate reads as the money string, a slash, then the localized word for
                    // minutes. It is only built when a minute estimate and the user country exist.
                    String.format(
                        Locale.getDefault(),
                        "%s/%s",
                        state.userCountry?.toMoneyString(rates.first, purchasePack.currency),
                        context.resources.getString(R.string.minutes)
                    )
                } ?: ""
            )

            // Named arguments show the parameter order used in the mobile call as well: packValue
            // first, then perMinuteRate.
            val landLineRateString = context.getExpectedTotalMinutes(
                packValue = purchasePack.amount.toDouble(),
                perMinuteRate = rates.second
            )

            CallingRatesViewItem(
                iconRes = R.drawable.ic_landline,
                labelRes = R.string.buy_credits_discover_minutes_to_country_landline,
                time = landLineRateString ?: "",
                rate = landLineRateString?.takeIf { state.userCountry != null }?.let {
                    // Same format as the mobile rate, but priced with the landline rate,
                    // rates.second.
                    String.format(
                        Locale.getDefault(),
                        "%s/%s",
                        state.userCountry?.toMoneyString(rates.second, purchasePack.currency),
                        context.resources.getString(R.string.minutes)
                    )
                } ?: ""
            )
        }

        // This Text sits outside the Column, so it is emitted after it into whatever layout the
        // caller provides. It reuses the caller's modifier and adds full width and 10dp side
        // padding.
        Text(
            text = stringResource(id = R.string.rates_disclaimer),
            style = MaterialTheme.typography.body2.copy(color = SpaceBlue60),
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Lays out one row and does no formatting of its own. The caller passes empty strings when no
 * estimate exists, and those show as blank text.
 */
@Composable
fun CallingRatesViewItem(
    @DrawableRes
    iconRes: Int,
    @StringRes
    labelRes: Int,
    time: String,
    rate: String,
    modifier: Modifier = Modifier,
) {
    // The row is at most 216dp wide. Each of its three children takes weight .33f, so at full
    // width each slot gets about 72dp.
    Row(
        modifier = modifier.widthIn(max = 216.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and label share one weighted slot. The 16dp icon comes first and the label
        // starts 6dp after it.
        Row(
            modifier = modifier.weight(.33f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null content description marks the icon as decorative, leaving the label text next
            // to it to describe the row.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = modifier.size(16.dp)
            )
            Text(
                text = stringResource(id = labelRes),
                style = MaterialTheme.typography.body2.copy(
                    color = SpaceBlue50,
                    fontWeight = FontWeight.Normal
                ),
                modifier = Modifier.padding(start = 6.dp),
                textAlign = TextAlign.Start
            )
        }
        // Time is centered in medium weight with the darker colour. The rate below it is
        // end-aligned in normal weight.
        Text(
            text = time,
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue80,
                fontWeight = FontWeight.Medium
            ),
            modifier = modifier.weight(.33f),
            textAlign = TextAlign.Center
        )
        Text(
            text = rate,
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Normal
            ),
            modifier = modifier.weight(.33f),
            textAlign = TextAlign.End
        )
    }
}

@Preview
@Composable
private fun CallingRatesViewPreview() {
    Talk360Theme {

    }
}
