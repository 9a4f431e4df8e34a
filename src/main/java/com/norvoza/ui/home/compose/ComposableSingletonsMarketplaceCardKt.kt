package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable

public object ComposableSingletonsMarketplaceCardKt {
  /**
   * New-user card; recurringUserCardPreview shows the recurring-user card. Clicks do nothing here.
   */
  internal val newUserCardPreview: @Composable () -> Unit = {
    MarketplaceCard(isRecurringUser = false, onMarketplaceCardClicked = {})
  }
  internal val recurringUserCardPreview: @Composable () -> Unit = {
    MarketplaceCard(isRecurringUser = true, onMarketplaceCardClicked = {})
  }
}
