/*
 * Holds Compose Modifier helpers: a click handler whose ripple can be turned off, and a gradient
 * background whose axis GradientDirection chooses.
 */
package com.norvoza.extensions.view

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

fun Modifier.rippleClickable(onClick: () -> Unit, showRipple: Boolean) = composed {
    // Remembered so the same source survives recomposition; composed gives each call site its own
    // instance.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = if (showRipple) ripple(bounded = false) else null,
        onClick = onClick
    )
}

fun Modifier.talk360Gradient(
    colors: List<Color> = listOf(GreyBorder, GreyVariant),
    gradientDirection: GradientDirection = GradientDirection.HORIZONTAL,
    startX: Float = 90F,
    endX: Float = Float.POSITIVE_INFINITY,
    startY: Float = 0F,
    endY: Float = Float.POSITIVE_INFINITY
): Modifier {
    // Only the start and end pair for the chosen axis is used, so VERTICAL ignores startX and
    // endX; an infinite end stretches to the drawn size.
    val brush = when (gradientDirection) {
        GradientDirection.HORIZONTAL -> Brush.horizontalGradient(colors, startX, endX)
        GradientDirection.VERTICAL -> Brush.verticalGradient(colors, startY, endY)
    }
    return this.background(brush)
}
