/*
 * Puts clickable content on a Material surface that takes its shape, colour, border and content
 * colour from the parameters. Click handling and the ripple sit on an inner Box, not on the
 * surface, and the padding is applied inside that clickable Box.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80

/**
 * A clickable surface. It is transparent unless a color is given, so a background set on the
 * modifier shows through. rippleColorContrast draws the ripple in the dark brand blue, for
 * surfaces whose light fill would hide the default ripple.
 */
@Composable
fun Talk360Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showRipple: Boolean = true,
    shape: Shape = RectangleShape,
    color: Color = Color.Transparent,
    contentColor: Color = LocalContentColor.current,
    border: BorderStroke? = null,
    rippleColorContrast: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable () -> Unit
) {
    // Remembered so press interactions keep one source across recompositions. It is handed to
    // clickable together with the chosen indication.
    val interactionSource = remember { MutableInteractionSource() }
    // The transparent default lets a background set on the caller's modifier show through this
    // surface.
    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        contentColor = contentColor,
        border = border,
    ) {
        // Padding comes after clickable, so the padded margin is still part of the tap target and
        // the ripple area.
        Box(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = if (showRipple) {
                        // With Color.Unspecified the ripple picks its default colour; the contrast
                        // flag swaps in the dark brand blue instead.
                        ripple(color = if (rippleColorContrast) Talk360SpaceBlue80 else Color.Unspecified)
                    } else {
                        // With no indication, taps still call onClick but draw no press feedback.
                        null
                    },
                    onClick = onClick
                )
                .padding(contentPadding)
        ) {
            // The content inherits contentColor from the surface around it.
            content()
        }
    }
}
