package com.norvoza.ui.testing_panel.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.testing_panel.TestingPanelUiState

// Composable lambdas shared by the feature flags screen: top bar title, reset button label and preview.
internal object TestingPanelFeatureFlagsScreenSingletons {
  /**
   * Created once as an object val and reused; the string still resolves on each composition, so
   * locale changes show.
   */
  val topBarTitle: @Composable () -> Unit = {
    Talk360TopBarTitle(stringResource(id = R.string.feature_flags))
  }

  /**
   * Needs a RowScope receiver, so it only fits Row-scoped content slots.
   */
  val resetButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.reset),
        style = MaterialTheme.typography.subtitle2)
  }

  // Preview with no-op callbacks
  val screenPreview: @Composable () -> Unit = {
    TestingPanelFeatureFlagsScreen(TestingPanelUiState.preview(), Modifier, {}, { _, _ -> }, {})
  }
}
