package com.norvoza.ui.call.pstn.compose

import androidx.compose.runtime.Composable

/**
 * Both callbacks are empty, so switching to an internet call or continuing does nothing.
 */
@Composable
fun PstnRoamingDialogContent() {
    PstnRoamingDialog(
        onSwitchToInternetCall = {},
        onContinuePstn = {},
    )
}
