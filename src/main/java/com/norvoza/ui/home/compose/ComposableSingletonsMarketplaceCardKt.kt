package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable

public object ComposableSingletonsMarketplaceCardKt {
  /**
   * New-user card; lambda2 shows the recurring-user card. Clicks do nothing here.
   */
  internal val lambda1: @Composable () -> Unit = {
    MarketplaceCard(isRecurringUser = false, onMarketplaceCardClicked = {})
  }
  internal val lambda2: @Composable () -> Unit = {
    MarketplaceCard(isRecurringUser = true, onMarketplaceCardClicked = {})
  }
}
