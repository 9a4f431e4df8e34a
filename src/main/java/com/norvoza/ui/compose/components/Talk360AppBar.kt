/*
 * Wraps Material's TopAppBar with a white background, a title drawn by Talk360TopBarTitle and an
 * optional navigation icon.
 */
package com.norvoza.ui.compose.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvoza.ui.compose.theme.White

/**
 * A top app bar with a title. A collapsed bar uses the smaller title style.
 */
@Composable
fun Talk360AppBar(
    barTitle: String,
    modifier: Modifier = Modifier,
    collapsed: Boolean = false,
    hasShadow: Boolean = false,
    navigationIcon: (@Composable () -> Unit)? = null,
) {
    // Elevation is 4dp only when hasShadow is set, and 0dp otherwise so the bar sits flat; a null
    // navigationIcon leaves out the navigation slot.
    TopAppBar(
        title = {
            Talk360TopBarTitle(
                title = barTitle,
                style = if (collapsed) MaterialTheme.typography.h2 else MaterialTheme.typography.h1,
            )
        },
        modifier = modifier,
        navigationIcon = navigationIcon,
        backgroundColor = White,
        elevation = if (hasShadow) 4.dp else 0.dp,
    )
}
