/*
 * Holds an optional id, a call length in seconds and a rating.
 */
package com.norvoza.data.local.model

data class CallValuesEntity(
    val id: Int?,
    val callSecondsLength: Int,
    val callRating: Int
)
