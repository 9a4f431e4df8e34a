/*
 * Carries a call's length in seconds and its rating, with an optional id.
 */
package com.norvoza.data.local.model

data class CallSummaryValuesEntity(
    val id: Int?,
    val callSecondsLength: Int,
    val callRating: Int
)
