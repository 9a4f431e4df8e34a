/*
 * One-shot commands from the view model to the host activity.
 */
package com.norvoza.ui.marketplace

sealed class MarketplaceHostEvent {
    data class SetupNavigation(val startPage: MarketplaceHostStartPage) : MarketplaceHostEvent()
}
