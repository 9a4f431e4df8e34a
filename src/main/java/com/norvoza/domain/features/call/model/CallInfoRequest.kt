/*
 * Holds only a call id, as the key of a request.
 */
package com.norvoza.domain.features.call.model

data class CallInfoRequest(
    val callId: String
)
