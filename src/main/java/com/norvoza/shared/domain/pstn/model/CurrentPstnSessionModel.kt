/*
 * Holds the state of a PSTN session, with status checks on strings.
 */
package com.norvoza.shared.domain.pstn.model

data class CurrentPstnSessionModel(
    val callId: String,
    val destination: String,
    val inboundMsisdn: String,
    val signalingGatewayHost: String,
    val expiresAt: String,
    val status: String,
) {
    /**
     * Any status other than exactly "active" or "pending" counts as ended, including empty or
     * differently cased values.
     */
    fun isSessionEnded(): Boolean {
        return status != "active" && status != "pending"
    }

    fun isSessionPending(): Boolean {
        return status == "pending"
    }
}
