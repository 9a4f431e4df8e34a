package com.norvoza.ui.call.pstn.compose

import androidx.compose.runtime.Composable

/**
 * Both callbacks are empty, so dismissing or requesting permission does nothing.
 */
@Composable
fun PstnRoamingDialogContent() {
    PstnRoamingDialog(
        onDismiss = {},
        onRequestPermission = {},
    )
}
