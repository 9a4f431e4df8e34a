package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable

public object ComposableSingletonsInternationalSmartCallCardKt {
  internal val contentPreview: @Composable () -> Unit = {
    InternationalSmartCallContent()
  }
  /**
   * Whole card with a no-op onClick; contentPreview shows only its content.
   */
  internal val cardPreview: @Composable () -> Unit = {
    InternationalSmartCallCard(onInternationalSmartCallCardClicked = {})
  }
}
