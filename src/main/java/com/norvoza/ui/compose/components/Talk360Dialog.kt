/*
 * Wraps a platform dialog window in the app's card styling. Callers supply only the column content
 * and choose which gestures may dismiss it.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.norvoza.ui.compose.theme.White

/**
 * A white, rounded dialog card whose content is stacked and centred horizontally.
 */
@Composable
fun Talk360Dialog(
    modifier: Modifier = Modifier,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onDismissRequest: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // A true flag makes its gesture call onDismissRequest. That callback does nothing by default,
    // so the dialog goes away only when the caller stops composing it.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
        ),
    ) {
        // The caller's modifier comes first, then full width, the white rounded fill and the
        // padding. Because background precedes padding, the 24 dp sides and 32 dp top and bottom
        // lie inside the white card.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(White, RoundedCornerShape(16.dp))
                .padding(horizontal = 24.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
    }
}
