/*
 * Holds a balance amount and currency, with optional formatted text, seconds and state.
 */
package com.norvoza.data.network.model

data class BalanceData(
    val amount: Double,
    val currency: String,
    val formatted: String? = "",
    val seconds: Int? = null,
    val state: String
)
