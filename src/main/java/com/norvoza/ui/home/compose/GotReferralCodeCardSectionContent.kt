package com.norvoza.ui.home.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

fun LazyListScope.applyGotReferralCodeCardSection(
    visible: Boolean,
    onGotReferralCodeCardClicked: () -> Unit,
) {
    item {
        // The item stays in the list either way. The visible flag only animates the card in or
        // out.
        AnimatedVisibility(visible = visible) {
            GotReferralCodeCard(
                modifier = Modifier
                    .wrapContentSize(),
                onGotReferralCodeCardClicked = onGotReferralCodeCardClicked,
            )
        }
    }
}
