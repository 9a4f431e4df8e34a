/*
 * Holds the inbound MSISDN, call ID and signaling gateway host of a PSTN session.
 */
package com.norvoza.shared.domain.pstn.model

data class PstnSessionModel(
    val inboundMsisdn: String,
    val callId: String,
    val signalingGatewayHost: String
)
