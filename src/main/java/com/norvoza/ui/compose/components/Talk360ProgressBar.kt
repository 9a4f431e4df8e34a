/*
 * Draws a rounded track with an inner bar whose width is a fraction of the track's width.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A horizontal bar filled to progress (0..1). Height and corner radius are in dp.
 */
@Composable
fun Talk360ProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    progressColor: Color,
    progressHeight: Int,
    progressCornerRadius: Int,
) {
    // One shape serves both track and fill, so the fill's ends round like the track's.
    val shape = RoundedCornerShape(progressCornerRadius.dp)
    // Width comes from the caller's modifier, while height comes from progressHeight.
    Box(
        modifier = modifier
            .height(progressHeight.dp)
            .clip(shape)
            .background(backgroundColor)
    ) {
        // The fill takes the full height and progress times the width. On a 200 dp track, 0.25
        // gives a 50 dp fill. Values are clamped, so 1.4 fills the track and -0.2 draws nothing.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .clip(shape)
                .background(progressColor)
        )
    }
}
