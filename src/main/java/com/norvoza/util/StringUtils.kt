package com.norvoza.util

import android.text.TextUtils
import java.lang.Character.toUpperCase
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

object StringUtils {
    /** Tries to convert a formatted string into its double value, throws if it can't be parsed
     *
     * This uses the [Locale.getDefault] from the user's phone e.g. "de-DE" for Germany
     *
     * @return a double number
     */
    @Throws(ParseException::class)
    fun String.formattedToDouble(): Double {
        val formatter = NumberFormat.getNumberInstance(Locale.getDefault())
        if (formatter is DecimalFormat) {
            // Makes parse return BigDecimal, which the cast below requires.
            formatter.isParseBigDecimal = true
        }
        // Everything but digits, dots and commas is dropped first, so under de-DE "€-1.234,50"
        // gives 1234.5 with the sign lost; an empty remainder throws ParseException.
        return formatter.parse(
            this.replace("[^\\d.,]".toRegex(), "")
        ) // return the first found double substring
            .let { it as BigDecimal }
            .toDouble()
    }

    /**
     * Capitalize or Uppercase first character of the string and return new Formatted String
     * */
    fun String.capitalize(): String {
        return if (TextUtils.isEmpty(this)) this else toUpperCase(this[0]) + this.substring(1)
    }
}
