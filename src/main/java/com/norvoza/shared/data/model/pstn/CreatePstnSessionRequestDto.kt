/*
 * Request body for creating a PSTN session; roamingConsent is written under the JSON key
 * roaming_consent.
 */
package com.norvoza.shared.data.model.pstn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatePstnSessionRequestDto(
    val destination: String,
    @SerialName("roaming_consent")
    val roamingConsent: Boolean,
)
