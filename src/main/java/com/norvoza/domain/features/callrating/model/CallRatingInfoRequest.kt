/*
 * Carries a rating for one billing id; problem flags default to false and comments to null, so
 * callers set only what applies.
 */
package com.norvoza.domain.features.callrating.model

data class CallRatingInfoRequest(
    val billingId: String,
    val rating: Int,
    val echo: Boolean = false,
    val callDisconnected: Boolean = false,
    val noSound: Boolean = false,
    val lowQuality: Boolean = false,
    val delay: Boolean = false,
    val other: Boolean = false,
    val comments: String? = null
)
