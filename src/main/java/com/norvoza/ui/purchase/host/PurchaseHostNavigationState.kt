/*
 * Purchase-host navigation targets, each a data object singleton with no arguments.
 */
package com.norvoza.ui.purchase.host

sealed class PurchaseHostNavigationState {
    data object RestartPurchaseScreen : PurchaseHostNavigationState()
    data object RedeemVoucherScreen : PurchaseHostNavigationState()
    data object VoucherPartnersScreen : PurchaseHostNavigationState()
}
