/*
 * Carries the current PSTN session's fields, decoded from snake_case keys through SerialName.
 */
package com.norvoza.shared.data.model.pstn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any of these keys can be missing from the payload and it still
 * decodes.
 */
@Serializable
data class CurrentPstnSessionResponseDto(
    @SerialName("call_id") val callId: String? = null,
    val destination: String? = null,
    @SerialName("inbound_msisdn") val inboundMsisdn: String? = null,
    @SerialName("signaling_gateway_host") val signalingGatewayHost: String? = null,
    @SerialName("expires_at") val expiresAt: String? = null,
    val status: String? = null,
)
