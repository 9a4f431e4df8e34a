/*
 * Holds a session response: an inbound number, a call id and a signaling gateway host.
 */
package com.norvoza.shared.data.model.pstn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key missing from the JSON decodes without an error.
 */
@Serializable
data class PstnSessionResponseDto(
    @SerialName("inbound_msisdn")
    val inboundMsisdn: String? = null,

    @SerialName("call_id")
    val callId: String? = null,

    @SerialName("signaling_gateway_host")
    val signalingGatewayHost: String? = null
)
