/*
 * Shows GotReferralCodeCard sized to its content and forwards its click callback.
 */
package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

@Composable
fun GotReferralCodeCardSectionContent(
    onGotReferralCodeCardClicked: () -> Unit,
) {
    // Only the size is set here, so this card has no test tag or resource id semantics.
    GotReferralCodeCard(
        modifier = Modifier
            .wrapContentSize(),
        onGotReferralCodeCardClicked = onGotReferralCodeCardClicked,
    )
}
