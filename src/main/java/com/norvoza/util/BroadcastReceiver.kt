/*
 * Broadcast action names and bundle keys for purchase updates; it shares its simple name with
 * Android's BroadcastReceiver, so importing both needs an alias.
 */
package com.norvoza.util

object BroadcastReceiver {
    const val RECEIVER_BLUETOOTH_HANG_UP = "receiver_bluetooth_hang_up"
    const val RECEIVER_ACTION_UPDATES_FROM_WEB_VIEW = "ACTION_PURCHASE_UPDATES"
    const val RECEIVER_BUNDLE_KEY_RESTART_PURCHASE = "restartPurchase"
    const val RECEIVER_BUNDLE_KEY_SHOW_REDEEM_VOUCHER = "showRedeemVoucher"
    const val RECEIVER_BUNDLE_KEY_SHOW_VOUCHER_PARTNERS = "showVoucherPartners"
}
