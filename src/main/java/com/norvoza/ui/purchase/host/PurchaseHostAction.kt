/*
 * A closed set of three stateless actions, so a `when` over them can be exhaustive.
 */
package com.norvoza.ui.purchase.host

sealed class PurchaseHostAction {
    data object RestartPurchase : PurchaseHostAction()
    data object ShowVoucherPartners : PurchaseHostAction()
    data object ShowRedeemVoucher : PurchaseHostAction()
}
