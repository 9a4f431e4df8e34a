package com.norvoza.ui.purchase.host

/**
 * The page the purchase flow starts with.
 */
enum class PurchaseStartPage {
    /**
     * Start with the page for choosing voucher partners.
     */
    VOUCHER_PARTNERS,

    /**
     * Start with redeem voucher page.
     */
    REDEEM_VOUCHER,

    /**
     * Start with the restart of purchase.
     */
    RESTART_PURCHASE,
}
