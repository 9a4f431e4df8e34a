/*
 * Carries the low-balance flag and nullable display text. The default means not low, with empty
 * text.
 */
package com.norvoza.domain.features.purchase.model

data class BalanceParametersModel(
    val isLowBalance: Boolean,
    val balanceText: String?
) {
    companion object {
        fun defaultBalanceParameters(): BalanceParametersModel {
            return BalanceParametersModel(false, "")
        }
    }
}
