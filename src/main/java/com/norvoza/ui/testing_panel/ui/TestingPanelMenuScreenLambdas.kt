/*
 * Keeps the menu screen's title lambda and a preview that shows the menu route with no flags, an
 * empty third state argument and callbacks that do nothing.
 */
package com.norvoza.ui.testing_panel.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.testing_panel.TestingPanelNavigation
import com.norvoza.ui.testing_panel.TestingPanelState

// Composable lambdas shared by the menu screen and its preview.
internal object `ComposableSingletons$TestingPanelMenuScreenKt` {
    internal val topBarTitle: @Composable () -> Unit = { Talk360TopBarTitle(stringResource(R.string.testing_panel_debug_options)) }

    /**
     * onNavigate ignores its argument, so tapping menu entries in the preview goes nowhere.
     */
    internal val screenPreview: @Composable () -> Unit = { TestingPanelMenuScreen(state = TestingPanelState(TestingPanelNavigation.MENU, hashMapOf(), ""), onBackClick = {}, onNavigate = {}) }
}
