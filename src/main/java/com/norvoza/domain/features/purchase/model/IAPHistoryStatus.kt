/*
 * Purchase-history status values, with a lenient parser from text.
 */
package com.norvoza.domain.features.purchase.model

enum class IAPHistoryStatus {
    UNSPECIFIED,
    PENDING,
    PURCHASED,
    CONSUMED,
    RECEIPT_SENT,
    EVENT_SENT,
    CANCELLED;

    companion object {
        /**
         * Matching ignores case, so "Purchased" gives PURCHASED; the alias "receipt_received" also
         * maps to EVENT_SENT, and any unrecognised text falls back to UNSPECIFIED rather than
         * throwing.
         */
        fun from(status: String) = when (status.lowercase()) {
            UNSPECIFIED.name.lowercase() -> UNSPECIFIED
            PENDING.name.lowercase() -> PENDING
            PURCHASED.name.lowercase() -> PURCHASED
            CONSUMED.name.lowercase() -> CONSUMED
            RECEIPT_SENT.name.lowercase() -> RECEIPT_SENT
            "receipt_received".lowercase() -> EVENT_SENT
            EVENT_SENT.name.lowercase() -> EVENT_SENT
            CANCELLED.name.lowercase() -> CANCELLED
            else -> UNSPECIFIED
        }
    }
}
