package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable

public object ComposableSingletonsInternationalSmartCallCardKt {
  internal val lambda1: @Composable () -> Unit = {
    InternationalSmartCallContent()
  }
  /**
   * Whole card with a no-op onClick; lambda1 shows only its content.
   */
  internal val lambda2: @Composable () -> Unit = {
    InternationalSmartCallCard(onInternationalSmartCallCardClicked = {})
  }
}
