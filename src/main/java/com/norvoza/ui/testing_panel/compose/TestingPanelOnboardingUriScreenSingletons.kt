/*
 * Groups the onboarding URI screen's title, hint and save label as lambdas in one object. Because
 * each is a single object-held instance, the screen gets the same lambda each time it composes.
 * The preview also relies on this object for a sample state.
 */
package com.norvoza.ui.testing_panel.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.testing_panel.TestingPanelMenuItem
import com.norvoza.ui.testing_panel.TestingPanelUiState

// Composable lambdas shared by the onboarding URI screen: top bar title, input hint, save button label and preview.
internal object TestingPanelOnboardingUriScreenSingletons {
  /**
   * The title text is resolved during composition, so a configuration change that recomposes the
   * screen picks up the new string.
   */
  val topBarTitle: @Composable () -> Unit = {
    Talk360TopBarTitle(
        stringResource(id = R.string.testing_panel_onboarding_uri))
  }

  /**
   * The hint's color is a fixed theme constant, while its type style is read from MaterialTheme.
   */
  val inputHint: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.testing_panel_onboarding_uri_hint),
        color = Talk360SpaceBlue80,
        style = MaterialTheme.typography.body1)
  }

  /**
   * The receiver type matches a Button content slot, and the label's typography is read from
   * MaterialTheme.
   */
  val saveButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.testing_panel_onboarding_uri_save),
        style = MaterialTheme.typography.subtitle2)
  }

  // Preview with no-op callbacks
  val screenPreview: @Composable () -> Unit = {
    TestingPanelOnboardingUriScreen(TestingPanelUiState(
      TestingPanelMenuItem.ONBOARDING_URI,
      HashMap(),
      "https://www.voiceapp.example"
    ), Modifier, {}, {}, {})
  }
}
