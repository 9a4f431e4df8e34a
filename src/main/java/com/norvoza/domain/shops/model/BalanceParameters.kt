/*
 * Holds whether a balance is low and its optional display text.
 */
package com.norvoza.domain.shops.model

data class BalanceParameters(val isLowBalance: Boolean, val balanceText: String?)
