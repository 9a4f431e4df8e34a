/*
 * Wraps the referral-code card so that its visibility flag controls whether it is shown.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvoza.ui.home.compose.GotReferralCodeCard

@Composable
fun GetGotReferralCodeCard(visible: Boolean, onGotReferralCodeCardClicked: () -> Unit) {
    // AnimatedVisibility animates the card in and out whenever visible changes, and places 12dp of
    // padding above it.
    return AnimatedVisibility(
        visible,
        modifier = Modifier.padding(top = 12.dp)
    ) {
        GotReferralCodeCard(
            modifier = Modifier.wrapContentSize(),
            onGotReferralCodeCardClicked = onGotReferralCodeCardClicked
        )
    }
}
