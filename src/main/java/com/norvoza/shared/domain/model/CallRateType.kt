/*
 * Maps rate types to string codes; fromString matches exactly and returns null for unknown codes.
 */
package com.norvoza.shared.domain.model

/**
 * Available call rate types
 */
enum class CallRateType(val type: String) {
    LANDLINE("landline"),
    MOBILE("mobile"),
    PREMIUM("premium");

    companion object {
        fun fromString(type: String): CallRateType? {
            return values().find { it.type == type }
        }
    }

}
