package com.norvoza.ui.home.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norvoza.ui.home.HomeUiState

public object ComposableSingletonsHomeScreenKt {
  internal val lambda1: @Composable () -> Unit = {}
  /**
   * lambda2 to lambda7 draw nothing inside their list item.
   */
  internal val lambda2: @Composable LazyItemScope.() -> Unit = {}
  internal val lambda3: @Composable LazyItemScope.() -> Unit = {}
  internal val lambda4: @Composable LazyItemScope.() -> Unit = {}
  internal val lambda5: @Composable LazyItemScope.() -> Unit = {}
  internal val lambda6: @Composable LazyItemScope.() -> Unit = {}
  internal val lambda7: @Composable LazyItemScope.() -> Unit = {}
  /**
   * Renders HomeScreen from HomeUiState.preview() with a no-op onAction, so user actions change
   * nothing.
   */
  internal val lambda8: @Composable () -> Unit = {
    HomeScreen(HomeUiState.preview(), onAction = {})
  }
}
