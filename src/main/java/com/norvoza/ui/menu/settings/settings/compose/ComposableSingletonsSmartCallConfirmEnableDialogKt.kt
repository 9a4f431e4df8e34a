/*
 * Stores a reusable preview lambda that shows SmartCallConfirmEnableDialog with a plain Modifier
 * and two no-op callbacks, so neither callback has any effect.
 */
package com.norvoza.ui.menu.settings.settings.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletonsSmartCallConfirmEnableDialogKt {

    internal val dialogPreview: @Composable () -> Unit = {
        SmartCallConfirmEnableDialog(
            Modifier,
            { },
            { }
        )
    }
}
