/*
 * Holds composable lambdas as singleton values, one for the call settings top bar title and one
 * for a screen preview.
 */
package com.norvoza.ui.menu.call_settings.settings.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.menu.call_settings.settings.CallSettingsUiState

@Suppress("MatchingDeclarationName")
object `ComposableSingletons$CallSettingsScreenKt` {
    /**
     * The title is resolved through stringResource each time this lambda composes, so it reads
     * from the current resources rather than being fixed when the object is created.
     */
    internal val topBarTitle: @Composable () -> Unit = { 
        Talk360TopBarTitle(title = stringResource(id = R.string.call_settings_title))
    }

    // Shows the screen with preview state and no-op handlers
    internal val screenPreview: @Composable () -> Unit = { 
        CallSettingsScreen(
            state = CallSettingsUiState.preview(),
            onBackPressed = { },
            onCallSettingsScreenAction = { })
    }
}
