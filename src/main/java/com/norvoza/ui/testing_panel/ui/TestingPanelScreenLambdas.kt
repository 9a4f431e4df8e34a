/*
 * Holds one stored preview lambda that renders the top-level testing panel screen on the menu
 * route, with an empty flag map and handlers that ignore every navigation and event.
 */
package com.norvoza.ui.testing_panel.ui

import androidx.compose.runtime.Composable
import com.norvoza.ui.testing_panel.TestingPanelNavigation
import com.norvoza.ui.testing_panel.TestingPanelState

// Composable lambda used by the testing panel screen preview.
internal object `ComposableSingletons$TestingPanelScreenKt` {
    internal val screenPreview: @Composable () -> Unit = { TestingPanelScreen(state = TestingPanelState(TestingPanelNavigation.MENU, hashMapOf(), ""), onNavigate = {}, onEvent = {}) }
}
