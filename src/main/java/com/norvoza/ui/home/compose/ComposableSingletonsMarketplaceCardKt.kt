package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable

public object ComposableSingletonsMarketplaceCardKt {
  /**
   * Collapsed card; lambda2 shows it expanded. Toggling does nothing here.
   */
  internal val lambda1: @Composable () -> Unit = {
    MarketplaceCard(expanded = false, onToggleExpand = {})
  }
  internal val lambda2: @Composable () -> Unit = {
    MarketplaceCard(expanded = true, onToggleExpand = {})
  }
}
