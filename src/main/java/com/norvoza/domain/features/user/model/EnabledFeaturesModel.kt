/*
 * Carries the user's feature flags, with a shared Default instance that turns every flag off.
 */
package com.norvoza.domain.features.user.model

data class EnabledFeaturesModel(
    val addAffiliateCode: Boolean,
    val claimVoucher: Boolean,
    val claimVoucherInBuyCredits: Boolean,
    val shareCredits: Boolean,
    val anonymousCalling: Boolean?
) {
    companion object {
        /**
         * Default sets anonymousCalling to false rather than null, even though its type allows
         * null.
         */
        val Default = EnabledFeaturesModel(
            addAffiliateCode = false,
            claimVoucher = false,
            claimVoucherInBuyCredits = false,
            shareCredits = false,
            anonymousCalling = false
        )
    }
}
