/*
 * Draws a tappable coloured circle with an icon in its middle. All styling sits on one Box, so the
 * caller's modifier, usually a size, sets the circle's diameter.
 */
package com.norvoza.ui.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.norvoza.R
import com.norvoza.ui.compose.theme.Red50

/**
 * A round button with a centred icon; the hang-up button unless told otherwise. A disabled
 * button is dimmed and takes no clicks.
 */
@Composable
fun Talk360CircularButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = R.drawable.ic_hang_up,
    color: Color = Red50,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Modifier order matters here. Alpha dims both the fill and the icon. Clip comes before
    // background and clickable, so the fill and the press ripple stay inside the circle rather
    // than the square bounds.
    Box(
        modifier = modifier
            .alpha(if (enabled) 1f else 0.5f)
            .clip(CircleShape)
            .background(color)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The image has no content description, so it gives no spoken label.
        Image(painter = painterResource(icon), contentDescription = null)
    }
}
