/*
 * Holds a call's id together with an optional number and contact name.
 */
package com.norvoza.ui.call.pstn

data class PendingCallSummary(
    val callId: String,
    val phoneNumber: String?,
    val contactName: String?,
)
