package com.norvoza.ui.call.compose

import androidx.compose.runtime.Composable

// Sample content used to preview the in-call keypad.
internal val inCallKeypadViewPreviewContent: @Composable () -> Unit =
    {
        InCallKeypadView(
            text = "121",
            onInCallEvent = {},
            onHangUpClick = {},
            onKeyEntered = { _, _ -> },
        )
    }
