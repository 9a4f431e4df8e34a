/*
 * Gathers the homepage's tag strings as compile-time constants in one stateless object, so each
 * use site gets the literal inlined.
 */
package com.norvoza.core.testing

object DataSelectorList {
    // region ----------- Homepage -----------
    const val TAG_HOMEPAGE_SUPPORT_CARD = "Homepage-support-card"
    const val TAG_HOMEPAGE_VOUCHER_CARD = "Homepage-voucher-card"
    const val TAG_HOMEPAGE_FREQUENTS_CARD = "Homepage-frequents-card"
    const val TAG_HOMEPAGE_INTERNATIONAL_SMART_CALL_CARD = "Homepage-international-smart-call-card"
    const val TAG_HOMEPAGE_SMART_CALL_CARD = "Homepage-smart-call-card"
    const val TAG_HOMEPAGE_INBOX_CARD = "Homepage-inbox-card"
    const val TAG_HOMEPAGE_FREE_CALL_CARD = "Homepage-free-call-card"
    const val TAG_HOMEPAGE_EARN_CREDITS_CARD = "Homepage-earn-credits-card"
    const val TAG_HOMEPAGE_CALL_SEARCHBAR = "Homepage-call-searchbar"
    const val TAG_HOMEPAGE_CREDIT_LARGE_CARD = "Homepage-credit-large-card"
    const val TAG_HOMEPAGE_CREDIT_SMALL_CARD = "Homepage-credit-small-card"
    /**
     * This is the only tag that ends in a hyphen, so any text joined after it stays separated from
     * the tag name by that hyphen.
     */
    const val TAG_HOMEPAGE_RECENTS_ROW = "Homepage-recents-row-"
    const val TAG_HOMEPAGE_BONUS_MINUTES_CARD = "Homepage-bonus-minutes-card"
    const val TAG_HOMEPAGE_BAF_CARD = "Homepage-BAF-card"
    const val TAG_HOMEPAGE_RATE_CARD = "Homepage-rate-card"
    // endregion
}
