/*
 * Wraps MarketplaceCard at its natural size for the home screen, passing the icon resource IDs,
 * the recurring-user flag and the click callback through unchanged; all are fixed when the
 * instance is built.
 */
package com.norvoza.ui.home.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class MarketplaceCardSectionContent(
    private val iconResIds: List<Int>,
    private val isRecurringUser: Boolean,
    private val onMarketplaceCardClicked: () -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        MarketplaceCard(
            iconResIds = iconResIds,
            isRecurringUser = isRecurringUser,
            modifier = Modifier.wrapContentSize(),
            onMarketplaceCardClicked = onMarketplaceCardClicked,
        )
    }
}
