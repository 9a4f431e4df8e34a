/*
 * Reads the enabled-feature flags from JSON through a Moshi-generated adapter.
 */
package com.norvoza.data.features.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Four flags must be present and non-null, or parsing fails; anonymous_calling may be absent.
 */
@JsonClass(generateAdapter = true)
data class EnabledFeaturesDto(
    @Json(name = "add_affiliate_code")
    val addAffiliateCode: Boolean,
    @Json(name = "claim_voucher")
    val claimVoucher: Boolean,
    @Json(name = "claim_voucher_in_buy_credits")
    val claimVoucherInBuyCredits: Boolean,
    @Json(name = "share_credits")
    val shareCredits: Boolean,
    @Json(name = "anonymous_calling")
    val anonymousCalling: Boolean?
)
