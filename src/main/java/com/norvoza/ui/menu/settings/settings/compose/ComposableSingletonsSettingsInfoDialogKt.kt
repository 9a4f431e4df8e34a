/*
 * Holds a reusable preview lambda that renders SettingsInfoDialog with the international
 * smart-call dialog data.
 */
package com.norvoza.ui.menu.settings.settings.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norvoza.ui.menu.settings.settings.SettingsUiState

object ComposableSingletonsSettingsInfoDialogKt {

    /**
     * The trailing no-op lambda means any callback the dialog fires has no effect in the preview.
     */
    internal val dialogPreview: @Composable () -> Unit = {
        SettingsInfoDialog(
            Modifier,
            SettingsUiState.internationalSmartCallDialogData(),
            { }
        )
    }
}
