/*
 * The balance levels that getCurrentState derives from a state string.
 */
package com.norvoza.domain.features.purchase.model

enum class BalanceState {
    ZERO,
    LOW,
    OK
}
