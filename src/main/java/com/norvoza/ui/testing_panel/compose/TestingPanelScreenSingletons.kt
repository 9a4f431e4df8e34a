package com.norvoza.ui.testing_panel.compose

import androidx.compose.runtime.Composable
import com.norvoza.ui.testing_panel.TestingPanelMenuItem
import com.norvoza.ui.testing_panel.TestingPanelUiState

// Composable lambda holding the testing panel screen preview.
internal object TestingPanelScreenSingletons {
  // Preview with no-op callbacks
  val screenPreview: @Composable () -> Unit = {
    TestingPanelScreen(TestingPanelUiState(
        TestingPanelMenuItem.MENU, HashMap(),
        ""), onMenuItemClicked = {}) {}
  }
}
