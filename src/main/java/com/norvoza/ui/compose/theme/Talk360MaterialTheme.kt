/*
 * Gathers the current Material colours and typography under one object.
 */
package com.norvoza.ui.compose.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * The colours and type of the enclosing Talk360Theme.
 */
object Talk360MaterialTheme {
    /**
     * Read from the nearest MaterialTheme on each access, so only composable code can use it.
     */
    val colorScheme: Colors
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.colors

    /**
     * Works the same way as colorScheme.
     */
    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.typography
}
