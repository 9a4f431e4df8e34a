package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsGotReferralCodeCardKt {

    internal val lambda1: @Composable () -> Unit = {
        GotReferralCodeCardContent()
    }

    /**
     * The click handler is empty, so tapping the card triggers nothing.
     */
    internal val lambda2: @Composable () -> Unit = {
        val onClick3: () -> Unit = {}
        com.norvoza.ui.home.compose.GotReferralCodeCard(
            onGotReferralCodeCardClicked = onClick3,
        )
    }
}
