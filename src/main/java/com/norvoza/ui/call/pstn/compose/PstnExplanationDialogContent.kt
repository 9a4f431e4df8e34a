package com.norvoza.ui.call.pstn.compose

import androidx.compose.runtime.Composable

/**
 * Every callback is a no-op, so dismiss and add-credit taps do nothing.
 */
@Composable
fun PstnExplanationDialogContent() {
    PstnExplanationDialog(
        onDismiss = {},
        onAddCredit = {},
    )
}
