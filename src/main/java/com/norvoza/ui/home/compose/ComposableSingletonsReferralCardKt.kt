package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable

public object ComposableSingletonsReferralCardKt {
  internal val contentPreview: @Composable () -> Unit = {
    ReferralCardContent()
  }
  /**
   * Whole card with a no-op onClick; contentPreview shows only its content.
   */
  internal val cardPreview: @Composable () -> Unit = {
    ReferralCard(onReferralClicked = {})
  }
}
