/*
 * Maps PSTN and WebRTC call types to their string values.
 */
package com.norvoza.shared.domain.pstn.model

enum class PstnRoamingCallType(val value: String) {
    PSTN("pstn"),
    WEB_RTC("webrtc");

    companion object {
        /**
         * Matches the exact lowercase string; null or unknown input yields null rather than
         * throwing.
         */
        fun from(value: String?): PstnRoamingCallType? =
            entries.find { it.value == value }
    }
}
