package com.norvoza.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Bottom fade scrim: transparent at the top of the band, matching [color] at the bottom.
 *
 * @param height Height of the fade band. Defaults to 16 dp.
 */
@Composable
fun BottomFadeScrim(
    color: Color,
    modifier: Modifier = Modifier,
    height: Dp = 16.dp,
) {
    // The fade starts from the same colour at zero alpha rather than Color.Transparent. This keeps
    // the RGB fixed, so the band does not darken midway.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(
                Brush.verticalGradient(
                    listOf(
                        color.copy(alpha = 0f),
                        color,
                    )
                )
            )
    )
}
