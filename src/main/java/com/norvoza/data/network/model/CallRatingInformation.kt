/*
 * Holds the rating of one call, together with problem flags and optional comments, which Gson maps
 * to snake_case JSON keys.
 */
package com.norvoza.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * The billingId field is written under the key call_id; every flag defaults to false and comments
 * defaults to null.
 */
data class CallRatingInformation(
    @SerializedName("call_id")
    val billingId: String,
    @SerializedName("rating")
    val rating: Int,
    @SerializedName("echo")
    val echo: Boolean = false,
    @SerializedName("call_disconnected")
    val callDisconnected: Boolean = false,
    @SerializedName("no_sound")
    val noSound: Boolean = false,
    @SerializedName("low_quality")
    val lowQuality: Boolean = false,
    @SerializedName("delay")
    val delay: Boolean = false,
    @SerializedName("other")
    val other: Boolean = false,
    @SerializedName("comments")
    val comments: String? = null,
)
