/*
 * Pairs a balance string with an optional tvColor integer.
 */
package com.norvoza.domain.purchase

data class BalanceParameters(
    val tvColor: Int?,
    val balance: String,
)
