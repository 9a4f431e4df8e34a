/*
 * Immutable row data for one calling-rate entry in the rate finder list.
 */
package com.norvoza.ui.rate_finder

data class CallingRatesListModel(
    val minRate: Double,
    val hasMultipleRates: Boolean,
    val title: String,
    val typeResId: Int,
    val iconResId: Int
)
