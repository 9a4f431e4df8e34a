package com.norvoza.ui.call.compose

import androidx.compose.runtime.Composable
import com.norvoza.ui.call.InCallUiState

// Sample content used to preview the in-call screen.
internal val inCallScreenPreviewContent: @Composable () -> Unit =
    {
        InCallScreen(
            state = InCallUiState.preview(),
            playDTMFTone = {},
            onHangUpClick = {},
            onInCallAction = {},
        )
    }
