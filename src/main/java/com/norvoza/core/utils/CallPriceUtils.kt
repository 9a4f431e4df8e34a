/*
 * Formats call details. It rounds a duration up to whole units of 60 and renders a date and a time
 * of day in the device time zone. It returns an empty string for a null date. The functions share
 * only constants and keep no state.
 */
package com.norvoza.core.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object CallPriceUtils {

    private const val MINUTES_IN_HOUR = 60
    private const val DETAILS_DATE_FORMAT = "dd-MM-yyyy"
    private const val DETAILS_TIME_FORMAT = "%02d:%02d"

    /**
     * This is ceiling division: 61 gives 1, then 1 is added for the remainder, so 2. An input of
     * 120 gives 2 and 0 gives 0.
     */
    fun getRoundedMinutes(duration: Int): Int {
        return (duration / MINUTES_IN_HOUR).toInt().let {
            if (duration % MINUTES_IN_HOUR > 0) it + 1 else it
        }
    }


    fun getFormattedDateForDetails(dateTime: Date?): String {
        return dateTime?.let {
            // Formatted in the device time zone, as the time is.
            SimpleDateFormat(DETAILS_DATE_FORMAT, Locale.US).apply { timeZone = TimeZone.getDefault() }.format(it)
        } ?: ""
    }

    fun getFormattedTimeForDetails(dateTime: Date?): String {
        return dateTime?.let { date ->
            Calendar.getInstance().run {
                time = date
                // Calendar.HOUR_OF_DAY runs 0–23, so 14:05 prints as "14:05".
                val hour = get(Calendar.HOUR_OF_DAY)
                val minute = get(Calendar.MINUTE)
                String.format(DETAILS_TIME_FORMAT, hour, minute)
            }
        } ?: ""
    }
}
