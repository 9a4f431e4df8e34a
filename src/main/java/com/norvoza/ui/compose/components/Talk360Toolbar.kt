package com.norvoza.ui.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Talk360TopBar with a plain title and an optional back button; an empty title shows none.
 * showActions is accepted for callers that pass it; this bar has no actions of its own.
 */
@Composable
fun Talk360Toolbar(
    title: String,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    showActions: Boolean = false,
    showBackButton: Boolean = true,
) {
    Talk360TopBar(
        modifier = modifier,
        onBackPressed = onBackPressed.takeIf { showBackButton },
        title = if (title.isEmpty()) null else {
            { Talk360TopBarTitle(title = title) }
        },
    )
}
