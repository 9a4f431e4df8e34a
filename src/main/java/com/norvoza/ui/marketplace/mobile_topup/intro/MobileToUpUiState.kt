/*
 * Holds the top-up intro screen's state: the country code of the most-called international
 * country, from which a list of four operator logo drawables is chosen, one set for "NG" and
 * another for every other value.
 */
package com.norvoza.ui.marketplace.mobile_topup.intro

import com.norvoza.R

data class MobileToUpUiState(
    val mostCalledInternationalCountry: String = ""
) {

    private fun isMostCalledCountryNigeria(): Boolean {
        return mostCalledInternationalCountry == "NG"
    }

    /**
     * Worked out once per instance in the initializer; copy() builds a new instance, so it is
     * recomputed, and the empty default falls into the else branch.
     */
    val marketplaceCardIcons = if (isMostCalledCountryNigeria()) {
        listOf(
            R.drawable.ic_logo_mtn,
            R.drawable.ic_logo_airtel_new,
            R.drawable.ic_logo_glo,
            R.drawable.ic_logo_9mobile
        )
    } else {
        listOf(
            R.drawable.ic_logo_mtn,
            R.drawable.ic_logo_vodafone,
            R.drawable.ic_logo_safaricom,
            R.drawable.ic_logo_airtel_new
        )
    }

    companion object {
        fun initial() = MobileToUpUiState()
        /**
         * "NG" makes previews show the Nigerian logo set.
         */
        fun preview() = MobileToUpUiState(mostCalledInternationalCountry = "NG")
    }
}
