/*
 * Request data identifying, by call ID, the PSTN session to delete.
 */
package com.norvoza.shared.domain.pstn.model

data class DeletePstnSessionRequestModel(
    val callId: String
)
