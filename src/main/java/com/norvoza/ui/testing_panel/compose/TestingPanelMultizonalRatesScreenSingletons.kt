package com.norvoza.ui.testing_panel.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle

// Composable lambdas shared by the multizonal rates screen: top bar title, clear cache button label and preview.
internal object TestingPanelMultizonalRatesScreenSingletons {
  /**
   * Shared single instance; the title string is read from resources at composition time, not when
   * the object loads.
   */
  val topBarTitle: @Composable () -> Unit = {
    Talk360TopBarTitle(
        stringResource(id = R.string.testing_panel_multizonal_rates))
  }

  /**
   * The RowScope receiver makes this valid only inside a Row-scoped slot, such as button content.
   */
  val clearCacheButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id =
        R.string.testing_panel_clear_multizonal_rates_cache),
        style = MaterialTheme.typography.subtitle2)
  }

  // Preview with no-op callbacks
  val screenPreview: @Composable () -> Unit = {
    TestingPanelMultizonalRatesScreen(Modifier, {}, {})
  }
}
