/*
 * Draws the country picker's top bar as one row with a back button on the left, a centered title,
 * and a close button on the right. All three are stacked in a single Box and placed by alignment.
 * The composable holds no state, and each button only calls the callback it is given.
 */
package com.norvoza.ui.country_picker.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norvoza.ui.compose.components.Talk360TopBarTitle

/**
 * OverlayToolBar specifically for Country Picker, with a back arrow.
 */
@Composable
fun CountryPickerOverlayToolBar(
    title: String,
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Surface supplies the background and content color behind the bar.
    Surface {
        // Because padding comes before heightIn, the 28dp minimum applies to the content area, so
        // the bar is at least 48dp tall (10 + 28 + 10).
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 10.dp)
                .heightIn(min = 28.dp)
        ) {
            // Back arrow on the left
            IconButton(
                onClick = onBackPressed,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(28.dp),
                content = backIcon
            )

            // Title in the center
            Box(
                modifier = Modifier.align(Alignment.Center)
            ) {
                // The title is centered across the full bar width, not between the buttons, so a
                // long title can overlap them.
                Talk360TopBarTitle(title)
            }

            // Close button on the right
            IconButton(
                onClick = onClosePressed,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(28.dp),
                content = closeIcon
            )
        }
    }
}
