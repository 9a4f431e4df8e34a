/*
 * Holds one broadcast action string and three bundle key strings, so senders and receivers use
 * identical values.
 */
package com.norvoza.util

object PurchaseHostActivity {

    const val RECEIVER_ACTION_UPDATES_FROM_WEB_VIEW = "ACTION_PURCHASE_UPDATES"
    const val RECEIVER_BUNDLE_KEY_SHOW_VOUCHER_PARTNERS = "showVoucherPartners"
    const val RECEIVER_BUNDLE_KEY_RESTART_PURCHASE = "restartPurchase"
    const val RECEIVER_BUNDLE_KEY_SHOW_REDEEM_VOUCHER = "showRedeemVoucher"

}
