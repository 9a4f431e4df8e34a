/*
 * Formats money, currency codes, symbols and country names from a country code and the default
 * locale's language, and adds whitespace and Base64 helpers. toMoneyString looks up the symbol
 * first, then rebuilds the shared currencyFormatter for that country and currency, and only then
 * rewrites its prefixes and fraction digits for the amount. Lookup failures go to
 * captureSilencedExceptions and fall back to an empty string, null or the raw number.
 */
package com.norvoza.extensions.utils

import android.util.Base64
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Shared by every call: setOrUpdateFormatter overwrites it, then toMoneyString mutates and reads
 * it.
 */
private var currencyFormatter: DecimalFormat? = null
private fun String.setOrUpdateFormatter(currencyCode: String) {
    NumberFormat.getCurrencyInstance(getLocale(this)).run {
        try {
            // An unknown code is reported and the locale's own currency stays, but the formatter
            // is still stored.
            currency = Currency.getInstance(currencyCode)
        } catch (e: IllegalArgumentException) {
            captureSilencedExceptions(Exception("Noise Exception- Currency code not valid for $currencyCode", e))
        }
        currencyFormatter = this as DecimalFormat
    }
}

/**
 * This should be used for displaying money as [String] form on view layer
 *
 * The "ReturnType" of this function is [String] type
 * @param num is the money in amount of the corresponding currency
 *
 * @param currency the currency will be used to format the [num] amount as
 * desired return type
 */
internal fun String.toMoneyString(num: Number?, currency: String): String {
    val currencySymbol = getCurrencySymbol(this, currency)
    setOrUpdateFormatter(currency)
    val formatter = currencyFormatter ?: return num.toString()
    return try {
        with(formatter) {
            var numberOfDigitsAfterDecimalPoint: Int

            isGroupingUsed = true
            // These prefixes, with the locale's suffixes cleared, override the locale's symbol
            // placement, so the symbol always leads and stands once, e.g. "€ 5".
            positivePrefix = "$currencySymbol "
            negativePrefix = "-$currencySymbol "
            positiveSuffix = ""
            negativeSuffix = ""
            val numDouble = num as? Double
            // Only a Double is tested: 5.0 gives 0 digits, while 5.25 or any non-Double, such as
            // the Int 5, gives at most 2.
            numberOfDigitsAfterDecimalPoint = if (numDouble?.minus(numDouble.toInt()) == 0.0) {
                0
            } else {
                2
            }
            maximumFractionDigits = numberOfDigitsAfterDecimalPoint
            format(num ?: 0)
        }
    } catch (e: Exception) {
        // On failure the plain toString of num is shown, which is "null" for a null num.
        captureSilencedExceptions(e)
        num.toString()
    }
}

internal fun mapNameFromCountryCode(countryCode: String): String? {
    return try {
        Locale(Locale.getDefault().language, countryCode)
            .getDisplayCountry()
            .ifEmpty { null }
    } catch (e: Exception) {
        captureSilencedExceptions(e)
        null
    }
}

internal fun getLocale(country: String): Locale {
    return try {
        if (country.isEmpty()) {
            Locale.getDefault()
        } else {
            Locale(Locale.getDefault().language, country)
        }
    } catch (e: Exception) {
        Locale("en", country)
    }
}

internal fun getCurrencyCode(country: String): String {
    return try {
        // Fails when the locale's country has no known currency; the caller then gets an empty
        // code.
        Currency.getInstance(getLocale(country)).currencyCode
    } catch (e: Exception) {
        captureSilencedExceptions(Exception("Currency code not valid for $country", e))
        ""
    }
}

internal fun getCurrencySymbol(country: String, currency: String): String {
    return try {
        val mCurrency = Currency.getInstance(currency)

        mCurrency.getSymbol(getLocale(country))
    } catch (e: IllegalArgumentException) {
        captureSilencedExceptions(Exception("Noise Exception- Currency code not valid for $currency", e))
        ""
    }
}

internal fun String.removeSpaces(): String {
    return this.replace("\\s".toRegex(), "")
}

internal fun String.removeSpacesAndHyphens(): String {
    return this.replace("[\\s-]".toRegex(), "")
}

fun String.toBase64(): String {
    // Text becomes UTF-8 bytes; DEFAULT breaks long output into lines, and revertBase64 decodes
    // with the same flag back to UTF-8 text.
    return Base64.encodeToString(this.toByteArray(), Base64.DEFAULT)
}

fun String.revertBase64(): String {
    val bytes = Base64.decode(this, Base64.DEFAULT)
    return String(bytes)
}

internal fun getFormattedCost(
    country: String?,
    cost: String?,
    currencyCode: String?
): String? {
    // A null cost or code gives null, and an empty one gives ""; a null country also gives null,
    // and cost must parse as a Double.
    return if (cost == null || currencyCode == null) {
        null
    } else if (cost.isEmpty() || currencyCode.isEmpty()) {
        ""
    } else
        country?.toMoneyString(cost.toDouble(), currencyCode)
}
