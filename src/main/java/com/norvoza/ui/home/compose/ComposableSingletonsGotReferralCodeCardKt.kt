/*
 * Holds two composable lambdas: one draws only GotReferralCodeCardContent, the other the whole
 * GotReferralCodeCard with an empty click handler.
 */
package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsGotReferralCodeCardKt {

    internal val contentPreview: @Composable () -> Unit = {
        GotReferralCodeCardContent()
    }

    internal val cardPreview: @Composable () -> Unit = {
        GotReferralCodeCard(
            onGotReferralCodeCardClicked = {},
        )
    }
}
