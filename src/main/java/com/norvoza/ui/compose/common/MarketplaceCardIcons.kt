/*
 * Lays out carrier logo drawables in one row with 8dp gaps, centred vertically. An empty list
 * draws an empty row, and a repeated id draws that logo twice.
 */
package com.norvoza.ui.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The carrier logos in a row, in the given order.
 */
@Composable
fun MarketplaceCardIcons(
    iconResIds: List<Int>,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each logo fills the row's height, so the logo size follows the height the caller gives
        // through the modifier.
        iconResIds.forEach { iconResId ->
            Image(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.fillMaxHeight(),
            )
        }
    }
}
