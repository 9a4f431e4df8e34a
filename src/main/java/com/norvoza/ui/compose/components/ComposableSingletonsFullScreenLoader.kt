/*
 * Holds one fixed composable lambda that renders FullScreenLoader with defaults.
 */
package com.norvoza.ui.compose.components

import androidx.compose.runtime.Composable

internal val fullScreenLoaderContent: @Composable () -> Unit = {
    FullScreenLoader()
}
