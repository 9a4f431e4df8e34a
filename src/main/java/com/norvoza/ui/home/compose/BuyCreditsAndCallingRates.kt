/*
 * Lays out two equal-width tappable cards in a row, one leading to buying credits and one to
 * calling rates, and hands each tap straight to a callback from the caller. The file-level opt-in
 * is needed for testTagsAsResourceId, which is experimental Compose UI API.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.norvoza.ui.home.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360CardItem
import com.norvoza.ui.compose.theme.Talk360Theme

/**
 * Holds no state of its own, so the caller's two lambdas decide entirely what each card tap does.
 */
@Composable
fun BuyCreditsAndCallingRates(onBuyCreditsCardClicked: () -> Unit, onCallingRatesCardClicked: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) on both cards splits the row width evenly, and the 8.dp end padding here plus
        // 8.dp start padding on the second card leave a 16.dp gap between them.
        Talk360CardItem(
            imageResId = R.drawable.ic_home_buy_credits,
            textResId = R.string.more_buy_credits,
            modifier = Modifier
                .padding(end = 8.dp)
                .weight(1f)
                .semantics { testTagsAsResourceId = true }
                .testTag("Homepage-credit-small-card"),
            onCardItemClicked = onBuyCreditsCardClicked
        )
        // testTagsAsResourceId exposes each test tag as a view resource id, so UI automation
        // outside Compose test APIs can locate the card.
        Talk360CardItem(
            imageResId = R.drawable.ic_home_call_rates,
            textResId = R.string.home_calling_rates,
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f)
                .semantics { testTagsAsResourceId = true }
                .testTag("Homepage-rate-card"),
            onCardItemClicked = onCallingRatesCardClicked
        )
    }
}

/**
 * The two previews show the default light layout and a 640dp-wide night-mode layout.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, widthDp = 640, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun BuyCreditsAndCallingRatesPreview() {
    Talk360Theme {
        BuyCreditsAndCallingRates(
            onBuyCreditsCardClicked = {},
            onCallingRatesCardClicked = {}
        )
    }
}
