/*
 * Date helpers built on the default locale and Calendar: one formats a Date as short date and
 * time, the others turn epoch milliseconds or the current moment into a Date, logging any
 * exception to Timber and returning null.
 */
package com.norvoza.core.extensions

import timber.log.Timber
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.getFormattedDateTime(): String {
    return DateFormat.getDateTimeInstance( // set time format
            DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()
        )
        .format(this)
}

fun Long.toDate(): Date? =
    try {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeInMillis(this)
        calendar.getTime()
    } catch (e: Exception) {
        Timber.e(e)
        null
    }

fun getCurrentDate(): Date? =
    try {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
