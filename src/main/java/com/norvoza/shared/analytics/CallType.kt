package com.norvoza.shared.analytics

/**
 * Enumeration for call types used in telephony analytics
 */
enum class CallType(val analyticsValue: String) {
    /**
     * For WEB_RTC, analyticsValue differs from the constant name: "WebRTC".
     */
    PSTN("PSTN"),
    WEB_RTC("WebRTC");
}
