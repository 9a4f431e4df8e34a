package com.norvoza.ui.call.compose

import androidx.compose.runtime.Composable
import com.norvoza.R
import com.norvoza.ui.call.InCallActionData

// Sample content used to preview the action button.
internal val inCallActionButtonPreviewContent: @Composable () -> Unit =
    {
        InCallActionButton(
            inCallActionData = InCallActionData(icon = R.drawable.ic_microphone, title = R.string.in_call_bluetooth),
            onActionClick = {},
        )
    }
