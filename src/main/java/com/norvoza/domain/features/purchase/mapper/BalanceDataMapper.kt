/*
 * Turns a BalanceModel into the low-balance flag and display text that a caller shows. The single
 * lambda property parses the seconds and formats the amount for the user's country. It then fills
 * one of two caller-supplied format strings, and any exception gives the default parameters
 * instead.
 */
package com.norvoza.domain.features.purchase.mapper

import com.norvoza.core.extensions.toMoneyString
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.purchase.model.BalanceState

import java.util.concurrent.TimeUnit

object BalanceDataMapper {

    val balanceModelToBalanceParameters =
        { data: BalanceModel,
          userCountry: String?,
          phoneBalFormat: String,
          phoneBalWithMinFormat: String ->
            try {
                // Non-numeric seconds such as "12.5" make parseLong throw, so the whole result
                // becomes the default parameters.
                val balanceSecondsLong: Long = java.lang.Long.parseLong(data.seconds)
                val amountFormattedWithCurrency: String?
                val balanceTextWithMin: String?
                val abstractFormattedBalance: String?
                val balanceCheckWithMin: String
                amountFormattedWithCurrency = userCountry?.toMoneyString(data.amount, data.currency)
                // Only the exact state strings "zero" and "low" mark the balance as low.
                val isLowBalance = when (BalanceModel.getCurrentState(data.state)) {
                    BalanceState.LOW, BalanceState.ZERO -> true
                    else -> false
                }
                // Check if balance is recorded in seconds
                if (balanceSecondsLong > 0) {
                    val minutes = TimeUnit.SECONDS.toMinutes(balanceSecondsLong)
                    // For example, 125 seconds gives 2 minutes with a remainder of 5, so the text
                    // is "2:05". Minutes have no cap, so 3600 seconds gives "60:00".
                    balanceCheckWithMin = String.format("%01d:%02d", minutes, (balanceSecondsLong - TimeUnit.MINUTES.toSeconds(minutes)))
                    // The template receives two arguments: the money text, which is empty when the
                    // country is null, and the minutes text.
                    balanceTextWithMin = String.format(phoneBalWithMinFormat, amountFormattedWithCurrency.orEmpty(), balanceCheckWithMin)
                } else {
                    // When seconds are zero or negative, a null or empty money string yields empty
                    // text instead of a filled template.
                    abstractFormattedBalance = if (!amountFormattedWithCurrency.isNullOrEmpty()) String.format(phoneBalFormat, amountFormattedWithCurrency) else ""
                    balanceTextWithMin = abstractFormattedBalance
                }
                BalanceParametersModel(
                    isLowBalance,
                    balanceTextWithMin
                )
            } catch (e: Exception) {
                BalanceParametersModel.defaultBalanceParameters()
            }
        }
}
