package com.norvoza.ui.testing_panel.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.testing_panel.TestingPanelMenuItem
import com.norvoza.ui.testing_panel.TestingPanelUiState
import androidx.compose.ui.res.stringResource

// Composable lambdas shared by the menu screen: top bar title and preview.
internal object TestingPanelMenuScreenSingletons {
  /**
   * As an object val, one instance is shared by every caller; the title string is looked up on
   * each composition, so it follows locale changes.
   */
  val topBarTitle: @Composable () -> Unit = {
    Talk360TopBarTitle(
        stringResource(id = R.string.testing_panel_debug_options))
  }

  // Preview with no-op callbacks
  val screenPreview: @Composable () -> Unit = {
    TestingPanelMenuScreen(TestingPanelUiState(
      TestingPanelMenuItem.MENU,
      HashMap(),
      ""
    ), Modifier, {}, {})
  }
}
