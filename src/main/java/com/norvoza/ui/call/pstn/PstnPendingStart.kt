/*
 * Pairs a phone number with whether contact permission is held.
 */
package com.norvoza.ui.call.pstn

data class PstnPendingStart(
    val phoneNumber: String,
    val hasContactPermission: Boolean,
)
