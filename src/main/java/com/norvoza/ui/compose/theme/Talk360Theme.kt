package com.norvoza.ui.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Colors not set here, such as secondary and background, keep the Material light defaults.
 */
private val talk360LightColorScheme = lightColors(
    primary = talk360Blue50,
    surface = white,
    error = red70,
    onPrimary = white,
    onSecondary = white,
    onError = white
)

@Composable
fun Talk360Theme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = talk360LightColorScheme,
        typography = talk360Typography,
        content = content
    )
}
