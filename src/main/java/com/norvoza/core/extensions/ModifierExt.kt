/*
 * Provides Compose modifiers: a click handler whose ripple can be switched off, and a background
 * painted with a horizontal or vertical gradient brush.
 */
package com.norvoza.core.extensions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.norvoza.ui.compose.theme.GreyBorder
import com.norvoza.ui.compose.theme.GreyVariant

fun Modifier.rippleClickable(
    onClick: () -> Unit,
    showRipple: Boolean,
) = composed {
    // composed lets remember keep one interaction source per call site across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(
        interactionSource = interactionSource,
        indication =
            if (showRipple) {
                // Unbounded, so the ripple can spread past the element's bounds.
                ripple(bounded = false)
            } else {
                // With no indication the element stays clickable but shows no press feedback.
                null
            },
        onClick = onClick,
    )
}

internal fun Modifier.talk360Gradient(
    colors: List<Color> = listOf(GreyBorder, GreyVariant),
    gradientDirection: GradientDirection = GradientDirection.HORIZONTAL,
    startX: Float = 90f,
    endX: Float = Float.POSITIVE_INFINITY,
    startY: Float = 0f,
    endY: Float = Float.POSITIVE_INFINITY,
): Modifier {
    // Only the chosen axis's coordinates are used. With the defaults the gradient starts 90 px
    // from the left and, because infinity means the far edge of the drawing area, runs to the
    // right edge.
    val brush =
        when (gradientDirection) {
            GradientDirection.HORIZONTAL -> {
                Brush.horizontalGradient(
                    colors = colors,
                    startX = startX,
                    endX = endX,
                )
            }

            GradientDirection.VERTICAL -> {
                Brush.verticalGradient(
                    colors = colors,
                    startY = startY,
                    endY = endY,
                )
            }
        }

    return background(
        brush = brush,
    )
}
