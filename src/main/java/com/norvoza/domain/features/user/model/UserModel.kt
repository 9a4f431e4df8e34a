/*
 * Holds a user's account profile as an immutable data class, with extension checks built on its
 * free-seconds, free-credit and first-call fields.
 */
package com.norvoza.domain.features.user.model

data class UserModel(
    val companyCaller: Boolean,
    val country: String,
    val didPayment: Boolean,
    val msisdn: String,
    val userId: String,
    val currency: String,
    val callRatesVersion: String,
    val voucherPartners: Map<String, List<String>>,
    val enabledFeatures: EnabledFeaturesModel,
    val smartTopUpVersion: String,
    val smartTopUpVisible: Boolean,
    val inviteReward: Int?,
    val inviteMultiplicationFactor: Int?,
    val availableFreeSeconds: Int,
    val availableFreeCredits: Float,
    val madeFirstCall: Boolean,
    val hasPromotions: Boolean,
    val hasMarketplace: Boolean,
    val hasSmartCall: Boolean,
    val hasPstnSession: Boolean,
    val userAttributes: UserAttributeModel
) {

    /**
     * These extensions sit in the companion, so callers must import them by name or call them
     * inside a with(UserModel) scope.
     */
    companion object {
        fun UserModel.hasAvailableFreeSeconds(): Boolean = availableFreeSeconds > 0

        /**
         * Uses a strict float comparison, so 0.0f and negative balances report no credit, while
         * 0.01f reports credit.
         */
        fun UserModel.hasAvailableFreeCredits(): Boolean = availableFreeCredits > 0

        fun UserModel.hasNotMadeFirstCall(): Boolean = !madeFirstCall
    }
}
