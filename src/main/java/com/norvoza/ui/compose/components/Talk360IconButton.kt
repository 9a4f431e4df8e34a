package com.norvoza.ui.compose.components

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An icon-sized tap target around the given icon.
 */
@Composable
fun Talk360IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    IconButton(onClick = onClick, modifier = modifier, content = content)
}
