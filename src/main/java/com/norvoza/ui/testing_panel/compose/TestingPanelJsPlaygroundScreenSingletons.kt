/*
 * Keeps the JS playground screen's fixed UI pieces as lambdas stored in an object, so each one is
 * built once, on first access to the object. The screen then passes the same instance on every
 * composition.
 */
package com.norvoza.ui.testing_panel.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.testing_panel.TestingPanelUiState

// Composable lambdas shared by the JS playground screen: top bar title, input hint, send button label and preview.
internal object TestingPanelJsPlaygroundScreenSingletons {
  /**
   * stringResource reads the title when it is composed, so it follows the current locale and
   * configuration.
   */
  val topBarTitle: @Composable () -> Unit = {
    Talk360TopBarTitle(
        stringResource(id = R.string.testing_panel_js_playground))
  }

  /**
   * The hint uses a fixed theme color, not a MaterialTheme color, so its tint does not follow the
   * palette.
   */
  val inputHint: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.testing_panel_js_playground_hint),
        color = Talk360SpaceBlue80,
        style = MaterialTheme.typography.body1)
  }

  /**
   * The RowScope receiver means it can only be called inside a row scope, such as a Material
   * Button content slot.
   */
  val sendButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id =
        R.string.testing_panel_js_playground_send), style =
        MaterialTheme.typography.subtitle2)
  }

  // Preview with a no-op callback
  val screenPreview: @Composable () -> Unit = {
    TestingPanelJsPlaygroundScreen(TestingPanelUiState.preview()) {}
  }
}
