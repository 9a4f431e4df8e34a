/*
 * Request data for creating a PSTN session: a destination and a roaming-consent flag.
 */
package com.norvoza.shared.domain.pstn.model

data class CreatePstnSessionRequestModel(
    val destination: String,
    val roamingConsent: Boolean
)
