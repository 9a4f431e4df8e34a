/*
 * Builds user-facing rate labels in the default locale. One form is a minute count followed by the
 * localized minutes word. The other is a money amount per minute, wrapped in a "from" placeholder
 * when several rates apply.
 */
package com.norvoza.core.extensions

import android.content.Context
import com.norvoza.R
import java.util.Locale

fun Context.getRateMinutesFormatted(minutes: String): String {
    return String.format(
        Locale.getDefault(),
        "%s %s",
        minutes,
        resources.getString(R.string.minutes)
    )
}

fun Context.getRateFormatted(
    rate: Double?,
    userCurrency: String?,
    purchasePackCurrency: String,
    hasMultipleRates: Boolean = false
): String {
    // A null or zero rate yields an empty string, so callers can hide the label.
    if (rate == null || rate == 0.0)
        return ""

    // userCurrency is used as the country receiver of toMoneyString. If it is null, %s prints
    // "null" in place of the amount.
    val rateFormatted = String.format(
        Locale.getDefault(),
        "%s/%s",
        userCurrency?.toMoneyString(rate, purchasePackCurrency),
        resources.getString(R.string.minutes)
    )

    return if (hasMultipleRates) resources.getString(
        R.string.add_credits_from_price_placeholder, rateFormatted
    ) else rateFormatted

}
