/*
 * Groups a country's versioned rate entries by call category and reports, per category, whether
 * any entry is flat rate.
 */
package com.norvoza.shared.domain.multizonal.model

data class CallRateCountryModel(
    val country: String,
    val version: Long,
    val landline: List<RateEntryModel>,
    val mobile: List<RateEntryModel>,
    val premium: List<RateEntryModel>
) {
    /**
     * A null flag counts as false, and an empty list gives false.
     */
    private fun isFlatRate(list: List<RateEntryModel>)= list.any { it.isFlatRate == true }

    fun isMobileFlatRate() = isFlatRate(mobile)
    fun isLandlineFlatRate() = isFlatRate(landline)
    fun isPremiumFlatRate() = isFlatRate(premium)
}
