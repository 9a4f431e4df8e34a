/*
 * Maps a call connection quality value to its matching drawable and shows it as an undescribed
 * image, padded 8 dp from the top inside a box that is only as wide as the image.
 */
package com.norvoza.ui.call.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.shared.domain.webrtc.model.CallConnectionQuality
import androidx.compose.runtime.Composable

@Composable
fun InCallConnectionQualityPill(quality: CallConnectionQuality, modifier: Modifier = Modifier) {
    // The when is used as an expression with no else branch, so adding a value to
    // CallConnectionQuality stops this from compiling until an icon is chosen for it.
    val icon = when (quality) {
        CallConnectionQuality.POOR -> R.drawable.ic_connection_quality_poor
        CallConnectionQuality.AVERAGE -> R.drawable.ic_connection_quality_average
        CallConnectionQuality.GOOD -> R.drawable.ic_connection_quality_good
        CallConnectionQuality.DISCONNECTED -> R.drawable.ic_connection_quality_disconnected
    }

    Box(
        modifier = modifier
            .wrapContentWidth()
            .padding(top = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // With a null content description, accessibility services skip this icon, and the quality
        // is shown only visually.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            alignment = Alignment.Center,
            modifier = Modifier.wrapContentSize(),
        )
    }
}
