package com.norvoza.ui.call.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Sample content used to preview the quick actions row.
internal val inCallQuickActionsPreviewContent: @Composable () -> Unit =
    {
        InCallQuickActions(
            modifier =
                Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
            showMobileTopUp = true,
            onAddCreditsClick = {},
            onShareCreditClick = {},
            onMobileTopUpClick = {},
        )
    }
