/*
 * Groups one country's versioned rates by line type and reports, for each type, whether a flat
 * rate is present.
 */
package com.norvoza.shared.domain.model

data class CallRateCountryModel(
    val country: String,
    val version: Long,
    val landline: List<RateEntryModel>,
    val mobile: List<RateEntryModel>,
    val premium: List<RateEntryModel>
) {

    /**
     * A list counts as flat only if some entry returns exactly true. An empty list, or entries
     * returning null or false, give false.
     */
    private fun isFlatRate(rates: List<RateEntryModel>): Boolean =
        rates.any { it.isFlatRate() == true }

    fun isMobileFlatRate(): Boolean {
        return isFlatRate(mobile)
    }

    fun isLandlineFlatRate(): Boolean {
        return isFlatRate(landline)
    }

    fun isPremiumFlatRate(): Boolean {
        return isFlatRate(premium)
    }

}
