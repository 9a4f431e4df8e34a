/*
 * Models promotions as a sealed hierarchy whose one case tracks free minutes in seconds and days.
 */
package com.norvoza.domain.features.user.model

sealed class PromotionModel {
    data class FreeMinutes(
        val localizedTitle: String,
        val secondsLeft: Int,
        val secondsTotal: Int,
        val daysTotal: Int,
        val dayLeft: Int
    ) : PromotionModel()
}
