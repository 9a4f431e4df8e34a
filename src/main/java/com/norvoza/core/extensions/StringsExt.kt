/*
 * Formats money and resolves country and currency data from ISO codes, alongside small string
 * helpers. In toMoneyString the receiver is a country code: it looks up the currency symbol for
 * that country's locale, rebuilds the shared top-level formatter, then overrides its prefixes and
 * fraction digits before formatting. The formatter is replaced on every call, so
 * setOrUpdateFormatter must run right before it is configured. Lookup failures are logged through
 * LogUtils and replaced by fallback values rather than thrown.
 */
package com.norvoza.core.extensions

import android.util.Base64
import com.norvoza.core.utils.LogUtils
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

private var currencyFormatter: DecimalFormat? = null

private fun String.setOrUpdateFormatter(code: String) {
    val format: NumberFormat = NumberFormat.getCurrencyInstance(getLocale(this))
    try {
        // An invalid ISO 4217 code leaves the locale's default currency in place; only the
        // exception is logged.
        format.currency = Currency.getInstance(code)
    } catch (e: IllegalArgumentException) {
        LogUtils.captureSilencedExceptions(
            Exception("Noise Exception- Currency code not valid for $code", e)
        )
    }
    currencyFormatter = format as DecimalFormat
}

fun String.toMoneyString(num: Number?, currency: String): String {
    val currencySymbol = getCurrencySymbol(this, currency)
    setOrUpdateFormatter(currency)
    return currencyFormatter?.let {
        try {
            it.isGroupingUsed = true
            // The custom prefixes replace the locale's own symbol placement, so the symbol always
            // leads, followed by a space. With an English default language,
            // "US".toMoneyString(12.5, "USD") gives "$ 12.50".
            it.positivePrefix = "$currencySymbol "
            it.negativePrefix = "-$currencySymbol "
            it.positiveSuffix = ""
            it.negativeSuffix = ""
            // Whole values are shown without decimals
            it.maximumFractionDigits = if ((num as? Double)?.let { value ->
                    value - value.toInt()
                } == 0.0
            ) 0 else 2
            // A null number is formatted as zero.
            it.format(num ?: 0)
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            // On failure the raw number is returned without a symbol; a null number yields "null".
            num.toString()
        }
    } ?: run {
        num.toString()
    }
}

fun mapNameFromCountryCode(countryCode: String): String? {
    return try {
        // displayCountry is shown in the default language. It comes out empty only when
        // countryCode itself is empty, which this turns into null.
        val country = Locale(Locale.getDefault().language, countryCode).displayCountry
        country.ifEmpty { null }
    } catch (e: Exception) {
        LogUtils.captureSilencedExceptions(e)
        null
    }
}

fun getLocale(country: String): Locale {
    return try {
        if (country.isEmpty()) {
            Locale.getDefault()
        } else {
            Locale(Locale.getDefault().language, country)
        }
    } catch (e: Exception) {
        // Falls back to an English locale for the same country if locale construction throws.
        Locale("en", country)
    }
}

fun getCurrencyCode(country: String): String {
    return try {
        val locale = getLocale(country)
        // Currency.getInstance throws for locales whose country has no currency; that case returns
        // an empty string.
        val currency = Currency.getInstance(locale)
        currency.currencyCode
    } catch (e: Exception) {
        LogUtils.captureSilencedExceptions(
            Exception("Currency code not valid for $country", e)
        )
        ""
    }
}

fun getCurrencySymbol(country: String, currency: String): String {
    return try {
        Currency.getInstance(currency).getSymbol(getLocale(country))
    } catch (e: IllegalArgumentException) {
        LogUtils.captureSilencedExceptions(
            Exception("Noise Exception- Currency code not valid for $currency", e)
        )
        ""
    }
}

fun String.removeSpaces(): String {
    return replace("\\s".toRegex(), "")
}

fun String.removeSpacesAndHyphens(): String {
    return replace("[\\s-]".toRegex(), "")
}

/**
 * Base64.DEFAULT inserts line breaks in long output, and toByteArray encodes the string as UTF-8.
 */
fun String.toBase64(): String {
    return Base64.encodeToString(this.toByteArray(), Base64.DEFAULT)
}

fun String.revertBase64(): String {
    return String(Base64.decode(this, Base64.DEFAULT))
}

fun getFormattedCost(country: String?, cost: String?, currencyCode: String?): String? {
    return if (cost != null && currencyCode != null) {
        if (cost.isEmpty() || currencyCode.isEmpty()) {
            ""
        } else {
            country?.toMoneyString(cost.toDouble(), currencyCode)
        }
    } else {
        null
    }
}
