package com.norvoza.ui.call.pstn.compose

import androidx.compose.runtime.Composable

/**
 * Every callback is a no-op, so continue and dismiss taps do nothing.
 */
@Composable
fun PstnExplanationDialogContent() {
    PstnExplanationDialog(
        onContinue = {},
        onDismiss = {},
    )
}
