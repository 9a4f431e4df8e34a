/*
 * Holds a SIM's country id, mcc and mnc as a serializable value.
 */
package com.sinch.metadata.model.sim

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any is missing.
 */
@Serializable
data class SimMetadata(
    val countryId: String,
    val mcc: String,
    val mnc: String
)
