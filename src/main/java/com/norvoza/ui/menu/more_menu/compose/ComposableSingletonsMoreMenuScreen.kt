/*
 * Keeps the more-menu screen's composable lambdas as single shared values, so every caller reuses
 * the same instance instead of building a new one.
 */
package com.norvoza.ui.menu.more_menu.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.menu.more_menu.MoreMenuUiState

/**
 * 🧠 Extracted composable lambdas for MoreMenuScreen.
 */
internal object ComposableSingletonsMoreMenuScreen {

    /**
     * Resolves the title text during composition, so it follows the current configuration's
     * locale.
     */
    val topBarTitle: @Composable () -> Unit = {
        Talk360TopBarTitle(title = stringResource(R.string.more_menu_title))
    }

    /**
     * The empty callbacks make clicks in the preview do nothing.
     */
    val screenPreview: @Composable () -> Unit = {
        MoreMenuScreen(
            state = MoreMenuUiState.preview(),
            onMenuItemClicked = {},
            onIntercomTabClicked = {}
        )
    }
}
