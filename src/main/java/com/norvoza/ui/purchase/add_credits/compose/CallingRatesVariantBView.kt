/*
 * Shows how many minutes the selected purchase pack buys, and the price per minute, for calls to
 * mobile and to landline numbers, side by side with a thin divider between them. The outer
 * composable reads the rates pair, selected pack and user country from the add-credits UI state.
 * It turns each rate into a pair of strings, minutes and rate, and hands each pair to the item
 * composable. The item composable stacks the time, an icon with its label, and the rate.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.unit.sp
import com.norvoza.R
import com.norvoza.core.extensions.getExpectedTotalMinutes
import com.norvoza.core.extensions.safeLet
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360SpaceBlue30
import com.norvoza.ui.purchase.add_credits.AddCreditsUiState
import java.util.Locale

@Composable
fun CallingRatesVariantBView(
    state: AddCreditsUiState,
    modifier: Modifier = Modifier
) {
    with(state) {
        // Inside the block, rates and pack are used without null checks; the country code is bound
        // to _ and never read here. rates.first feeds the mobile column and rates.second feeds the
        // landline column.
        safeLet(countryDomainModel?.countryCode, rates, selectedPurchasePack) { _, rates, pack ->
            val context = LocalContext.current
            // A null mobile rate yields null here, and the fallback below turns it into two empty
            // strings, so the column still lays out with a blank time and rate. Otherwise the pack
            // amount, widened to Double, and the rate go to getExpectedTotalMinutes.
            val mobileInfo = rates.first?.let { amount ->
                val expectedMinutes = context.getExpectedTotalMinutes(pack.amount.toDouble(), amount, true)
                // Builds the money string, a slash, then the R.string.minutes text, so money
                // "0.10" becomes "0.10/" followed by that text. If userCountry is null or
                // toMoneyString gives null, the rate falls back to "".
                val rateText =
                    userCountry?.toMoneyString(amount, pack.currency)?.let { money ->
                        String.format(
                            Locale.getDefault(),
                            "%s/%s",
                            money,
                            context.resources.getString(R.string.minutes)
                        )
                    } ?: ""
                expectedMinutes to rateText
            }
            val mobileTimeAndRate = mobileInfo ?: Pair("", "")

            // Same derivation as the mobile side but from the pair's second rate; keep both blocks
            // in step when changing the formatting.
            val landlineInfo = rates.second?.let { amount ->
                val expectedMinutes = context.getExpectedTotalMinutes(pack.amount.toDouble(), amount, true)
                val rateText =
                    userCountry?.toMoneyString(amount, pack.currency)?.let { money ->
                        String.format(
                            Locale.getDefault(),
                            "%s/%s",
                            money,
                            context.resources.getString(R.string.minutes)
                        )
                    } ?: ""
                expectedMinutes to rateText
            }
            val landlineTimeAndRate = landlineInfo ?: Pair("", "")

            // This spacer and the Box are emitted straight into the caller's layout, since the
            // composable has no root container of its own.
            Spacer(modifier = Modifier.height(24.dp))
            // IntrinsicSize.Min bounds the Box to its content's minimum intrinsic height. That
            // lets the divider's fillMaxHeight match the taller column instead of taking all
            // available space.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                // The caller's modifier is applied to this Row, not to the Box or the spacer above
                // it.
                Row(
                    modifier =
                    modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) on both columns splits the width left after the 1dp divider
                    // equally between mobile and landline.
                    Column(
                        modifier =
                        Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CallingRatesVariantBViewItem(
                            icon = R.drawable.ic_mobile,
                            text = R.string.buy_credits_discover_minutes_to_country_mobile,
                            time = mobileTimeAndRate.first ?: "",
                            rate = mobileTimeAndRate.second ?: ""
                        )
                    }

                    Spacer(
                        modifier =
                        Modifier
                            .width(1.dp)
                            .fillMaxHeight()
                            .background(Talk360SpaceBlue30)
                    )

                    Column(
                        modifier =
                        Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CallingRatesVariantBViewItem(
                            icon = R.drawable.ic_landline,
                            text = R.string.buy_credits_discover_minutes_to_country_landline,
                            time = landlineTimeAndRate.first ?: "",
                            rate = landlineTimeAndRate.second ?: ""
                        )
                    }
                }
            }
        }
    }
}

/**
 * Emits three siblings with no container of its own, so they stack inside the caller's centered
 * Column. The modifier parameter is applied to both the spacer and the icon image.
 */
@Composable
fun CallingRatesVariantBViewItem(
    @DrawableRes icon: Int,
    @StringRes text: Int,
    time: String,
    rate: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = time,
        style =
        MaterialTheme.typography.body2.copy(
            color = SpaceBlue80,
            fontWeight = FontWeight.Bold
        ),
        fontSize = 20.sp,
        textAlign = TextAlign.Center
    )

    Spacer(modifier = modifier.height(8.dp))

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription makes the icon decorative for accessibility; the label beside
        // it carries the meaning.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = modifier.size(16.dp)
        )

        // Only the first character is upper-cased, so a label "mobile" becomes "Mobile" and the
        // rest is kept as written.
        val upperText = stringResource(text).replaceFirstChar { it.uppercase() }
        Text(
            text = upperText,
            modifier = Modifier.padding(start = 6.dp),
            textAlign = TextAlign.Start,
            style =
            MaterialTheme.typography.body2.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Normal
            ),
        )
    }

    // This Text measures to its content width, so End alignment only shows when the rate wraps
    // onto several lines.
    Text(
        text = rate,
        style =
        MaterialTheme.typography.body2.copy(
            color = SpaceBlue50,
            fontWeight = FontWeight.Normal,
            lineHeight = 16.sp
        ),
        textAlign = TextAlign.End
    )
}

/**
 * Renders with a default-constructed state, so what appears depends on that state's default field
 * values.
 */
@Preview(showSystemUi = true)
@Composable
private fun CallingRatesViewPreview() {
    Talk360Theme {
        CallingRatesVariantBView(
            state = AddCreditsUiState()
        )
    }
}
