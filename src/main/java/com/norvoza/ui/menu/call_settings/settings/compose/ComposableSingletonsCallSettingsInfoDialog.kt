package com.norvoza.ui.menu.call_settings.settings.compose

import androidx.compose.runtime.Composable

import com.norvoza.ui.menu.call_settings.settings.CallSettingsUiState

/**
 * The object name differs from the file name, so the lint rule requiring them to match is
 * suppressed.
 */
@Suppress("MatchingDeclarationName")
object `ComposableSingletons$CallSettingsInfoDialogKt` {
    // Shows the international smart call dialog with a no-op dismiss handler
    internal val dialogPreview: @Composable () -> Unit = { 
        CallSettingsInfoDialog(dialogData = CallSettingsUiState.internationalSmartCallDialogData()) { }
    }
}
