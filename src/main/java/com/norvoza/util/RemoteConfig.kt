/*
 * Keys for values read from remote configuration. All values are camelCase strings, and several
 * differ from their constant names.
 */
package com.norvoza.util

object RemoteConfig {
    const val SHOW_NATIONAL_FREQUENTS = "showNationalFrequents"

    /**
     * Testing flag
     * allow_webshop_purchase
     * PurchaseWebShopVC
     */
    const val ALLOW_WEBSHOP_PURCHASE = "allow_webshop_purchase"
    /**
     * The key string is "initialTabIndexOverride", with no main-screen prefix.
     */
    const val MAIN_SCREEN_INITIAL_TAB_INDEX_OVERRIDE = "initialTabIndexOverride"
    // BlockMismatchedCurrencyPurchases
    const val BLOCK_MISMATCHED_CURRENCY_PURCHASES = "blockMismatchedCurrencyPurchases"
    const val SHOW_INTERCOM_IN_APP_MESSAGES = "showIntercomInAppMessages"

    /**
     * voucherCarousel
     * RedeemVoucherCarousel
     */
    const val VOUCHER_CAROUSEL_ID = "voucherCarouselID"

    // RemoteConfig Keys
    // In App Review
    const val IAR_ENABLED = "IAREnabled"
    /**
     * The In App Review keys all share the "IAR" prefix in both their names and their values.
     */
    const val IAR_ASK_AFTER_PURCHASE = "IARAskAfterPurchase"
    const val IAR_NUMBER_OF_CALLS = "IARNumberOfCalls"
    const val IAR_MIN_CALL_DURATION = "IARMinCallDuration"
    const val IAR_NUMBER_TOP_RATINGS = "IARNumberTopRatings"
}
