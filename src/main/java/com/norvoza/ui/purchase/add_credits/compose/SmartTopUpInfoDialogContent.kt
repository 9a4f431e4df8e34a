/*
 * Shows SmartTopUpInfoDialog with an empty click handler, so it needs no caller state.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.runtime.Composable

/**
 * Обертка для SmartTopUpInfoDialog
 */
@Composable
fun SmartTopUpInfoDialogContent() {
    // Clicks on onGotItClicked do nothing here.
    SmartTopUpInfoDialog(
        onGotItClicked = { /* No-op */ }
    )
}
