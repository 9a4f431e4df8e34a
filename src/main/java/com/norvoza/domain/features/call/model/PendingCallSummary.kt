/*
 * Pairs a call id with a phone number and contact name, both nullable.
 */
package com.norvoza.domain.features.call.model

data class PendingCallSummary(
        val callId: String,
        val phoneNumber: String?,
        val contactName: String?
)
