package com.norvoza.ui.call.compose

import androidx.compose.runtime.Composable

// Sample content used to preview the in-call keypad.
internal val inCallKeypadViewPreviewContent: @Composable () -> Unit =
    {
        InCallKeypadView(
            currentNumber = "121",
            onBack = {},
            onNextActiveCall = {},
            onHangUp = { _, _ -> },
        )
    }
