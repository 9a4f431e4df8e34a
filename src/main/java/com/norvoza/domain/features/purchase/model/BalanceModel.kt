/*
 * Holds a received balance: amount, currency, preformatted text, seconds as a string and a state
 * string. getCurrentState maps the state string to a BalanceState.
 */
package com.norvoza.domain.features.purchase.model

data class BalanceModel(
    val amount: Double,
    val currency: String,
    val formatted: String,
    val seconds: String,
    val state: String
) {
    companion object {
        /**
         * Matching is exact and case-sensitive, so any other value, such as "Low", falls back to
         * OK.
         */
        fun getCurrentState(state: String): BalanceState {
            return when {
                state == "zero" -> BalanceState.ZERO
                state == "low" -> BalanceState.LOW
                else -> BalanceState.OK
            }
        }
    }
}
