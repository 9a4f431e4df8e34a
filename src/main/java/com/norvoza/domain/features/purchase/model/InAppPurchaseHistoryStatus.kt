/*
 * Names the states a purchase history entry can be in and turns raw status strings into them,
 * ignoring case.
 */
package com.norvoza.domain.features.purchase.model

enum class InAppPurchaseHistoryStatus {
    UNSPECIFIED,
    PENDING,
    PURCHASED,
    CONSUMED,
    RECEIPT_SENT,
    EVENT_SENT,
    CANCELLED;

    companion object {
        /**
         * Both sides are lowercased before matching, so "Purchased" gives PURCHASED; any
         * unrecognised string yields UNSPECIFIED instead of throwing as valueOf would.
         */
        fun from(status: String): InAppPurchaseHistoryStatus = when (status.lowercase()) {
            UNSPECIFIED.name.lowercase() -> UNSPECIFIED
            PENDING.name.lowercase() -> PENDING
            PURCHASED.name.lowercase() -> PURCHASED
            CONSUMED.name.lowercase() -> CONSUMED
            RECEIPT_SENT.name.lowercase() -> RECEIPT_SENT
            // "receipt_received" is treated the same as EVENT_SENT
            "receipt_received", EVENT_SENT.name.lowercase() -> EVENT_SENT
            CANCELLED.name.lowercase() -> CANCELLED
            else -> UNSPECIFIED
        }
    }
}
