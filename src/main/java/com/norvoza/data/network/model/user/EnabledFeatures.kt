/*
 * Holds per-user on/off flags for account features, nested in UserModel as enabled_features.
 */
package com.norvoza.data.network.model.user

data class EnabledFeatures(
    val add_affiliate_code: Boolean,
    val claim_voucher: Boolean,
    val claim_voucher_in_buy_credits: Boolean,
    val share_credits: Boolean
)
