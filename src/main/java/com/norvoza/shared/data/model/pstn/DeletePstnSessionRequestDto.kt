/*
 * Serializes the call_id of the PSTN session to delete, and callId is required.
 */
package com.norvoza.shared.data.model.pstn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeletePstnSessionRequestDto(
    @SerialName("call_id") val callId: String,
)
