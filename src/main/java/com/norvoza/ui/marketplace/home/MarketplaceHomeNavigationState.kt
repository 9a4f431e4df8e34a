/*
 * Defines the closed set of navigation events the marketplace home screen can emit; the two data
 * classes carry the arguments their destinations need, while the objects carry none.
 */
package com.norvoza.ui.marketplace.home

sealed class MarketplaceHomeNavigationState {
    data class ShareCreditScreen(val hasUserVisitedShareCreditIntro: Boolean) : MarketplaceHomeNavigationState()
    data object PurchaseHistoryScreen : MarketplaceHomeNavigationState()
    data object NavigateBack : MarketplaceHomeNavigationState()
    data object MobileTopIntroScreen : MarketplaceHomeNavigationState()
    data object ContactSelectorScreen : MarketplaceHomeNavigationState()
    data class MobileTopUpProductsScreen(val phoneNumber: String, val contactName: String?) : MarketplaceHomeNavigationState()
}
