package com.norvoza.ui.menu.settings.permission_request.compose

import androidx.compose.runtime.Composable
import com.norvoza.ui.menu.settings.permission_request.SmartCallPermissionUiState

// Shows the screen with the preview state and no-op callbacks.
internal val smartCallPermissionScreenPreviewContent: @Composable () -> Unit = {
    SmartCallPermissionScreen(
        state = SmartCallPermissionUiState.Companion.preview(),
        onBackPressed = {},
        onPrimaryClicked = {},
        onSecondaryClicked = {},
    )
}
