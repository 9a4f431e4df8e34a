/*
 * Lifecycle stages of an in-app purchase history record.
 */
package com.norvoza.util

enum class IAPHistoryStatus {
    UNSPECIFIED,
    PENDING,
    PURCHASED,
    CONSUMED,
    RECEIPT_SENT
}
