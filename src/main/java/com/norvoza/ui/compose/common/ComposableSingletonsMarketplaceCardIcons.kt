/*
 * Stores a preview lambda that renders MarketplaceCardIcons from a list of four drawable resource
 * IDs, passed in that order.
 */
package com.norvoza.ui.compose.common

import androidx.compose.runtime.Composable
import com.norvoza.R

public object ComposableSingletonsMarketplaceCardIconsKt {
  internal val preview: @Composable () -> Unit = {
    MarketplaceCardIcons(listOf(R.drawable.ic_logo_mtn, R.drawable.ic_logo_airtel,
        R.drawable.ic_logo_glo, R.drawable.ic_logo_9mobile))
  }
}
