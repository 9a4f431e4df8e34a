/*
 * Pairs a contact name with a phone number for a stored PSTN session.
 */
package com.norvoza.shared.domain.pstn.model

data class PstnStoredSession(
    val contactName: String,
    val phoneNumber: String
)
