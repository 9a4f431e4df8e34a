/*
 * Date conversions: formattedDateTime renders short date and time in the current default locale,
 * and toDate turns epoch milliseconds into a Date, returning null after logging if that fails.
 */
package com.norvoza.extensions.utils

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import timber.log.Timber

val Date.formattedDateTime: String
    get() {
        // The locale is read on each access, so a locale change applies from the next read.
        val formatter = DateFormat.getDateTimeInstance(
            DateFormat.SHORT,
            DateFormat.SHORT,
            Locale.getDefault()
        )
        return formatter.format(this)
    }

fun Long.toDate(): Date? {
    var date: Date? = null
    try {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = this
        date = calendar.time
    } catch (exception: Exception) {
        Timber.e(exception)
    }
    return date
}
