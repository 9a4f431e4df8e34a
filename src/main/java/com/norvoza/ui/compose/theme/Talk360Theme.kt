/*
 * Wraps composable content in a Material theme that applies the app's light color scheme and its
 * typography.
 */
package com.norvoza.ui.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Colors not named here, such as secondary and background, keep the Material light defaults.
 */
private val talk360LightColorScheme = lightColors(
    primary = Talk360Blue50,
    surface = White,
    error = Red70,
    onPrimary = White,
    onSecondary = White,
    onError = White
)

@Composable
fun Talk360Theme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = talk360LightColorScheme,
        typography = talk360Typography,
        content = content
    )
}
