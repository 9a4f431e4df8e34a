/*
 * Maps each call category to its lowercase string key.
 */
package com.norvoza.shared.domain.multizonal.model

enum class CallRateType(val type: String) {
    LANDLINE("landline"),
    MOBILE("mobile"),
    PREMIUM("premium");

    companion object {
        /**
         * Matches the key exactly, so a differently cased string such as "Mobile" or an unknown
         * key returns null.
         */
        fun fromString(type: String): CallRateType? {
            for (rateType in values()) {
                if (rateType.type == type) {
                    return rateType
                }
            }
            return null
        }
    }
}
