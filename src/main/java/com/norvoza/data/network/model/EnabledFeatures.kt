/*
 * Holds four Boolean switches, one per feature, that Gson reads from snake_case keys such as
 * claim_voucher and share_credits.
 */
package com.norvoza.data.network.model

import com.google.gson.annotations.SerializedName

data class EnabledFeatures(
    @SerializedName("add_affiliate_code")
    val addAffiliateCode: Boolean,
    @SerializedName("claim_voucher")
    val claimVoucher: Boolean,
    @SerializedName("claim_voucher_in_buy_credits")
    val claimVoucherInBuyCredits: Boolean,
    @SerializedName("share_credits")
    val shareCredits: Boolean,
)
