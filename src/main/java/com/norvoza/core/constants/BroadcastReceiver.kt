/*
 * Action and bundle keys for broadcasts: one action carries purchase updates, whose flags ask for
 * voucher screens or a purchase restart.
 */
package com.norvoza.core.constants

object BroadcastReceiver {
    const val RECEIVER_ACTION_UPDATES_FROM_WEB_VIEW = "ACTION_PURCHASE_UPDATES"
    const val RECEIVER_BUNDLE_KEY_SHOW_REDEEM_VOUCHER = "showRedeemVoucher"
    const val RECEIVER_BUNDLE_KEY_RESTART_PURCHASE = "restartPurchase"
    const val RECEIVER_BUNDLE_KEY_SHOW_VOUCHER_PARTNERS = "showVoucherPartners"
    const val RECEIVER_BLUETOOTH_HANG_UP = "receiver_bluetooth_hang_up"
}
