/*
 * Feature-flag keys for a testing panel. Each doc comment names the screen or menu path that the
 * flag belongs to.
 */
package com.norvoza.util

object TestingPanel {
    /**
     * Menu -> Currency Selector
     */
    const val FEATURE_FLAG_AFFILIATE_CODE = "affiliate_code"

    /**
     * ReferralFragment
     */
    const val FEATURE_FLAG_SHARE_CREDIT = "share_credit"

    /**
     * Referral -> RedeemVoucher
     */
    const val FEATURE_FLAG_CLAIM_VOUCHER = "claim_voucher"

    /**
     * Menu -> Payment
     */
    const val FEATURE_FLAG_CLAIM_VOUCHER_BUY_CREDIT = "claim_voucher_buy_credit"
}
