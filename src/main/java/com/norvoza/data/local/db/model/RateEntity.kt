/*
 * Holds a per-country rate record; mobile, landline and start fee may each be null.
 */
package com.norvoza.data.local.db.model

data class RateEntity(
    val countryCode: String,
    val mobile: Double?,
    val landline: Double?,
    val version: String,
    val startFee: Double?
)
