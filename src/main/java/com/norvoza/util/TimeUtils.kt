/*
 * Turns a count of seconds into short display strings, formatted with the device's default locale.
 */
package com.norvoza.util

import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeUtils {
    /**
     * Formats seconds to minutes (and seconds e.g. 1:01 or 1:45)
     * @param inputSeconds -  seconds to be formatted
     */
    fun formatSecondsToMinutesAndSeconds(inputSeconds: Int): String {
        // Zero returns the literal "0:00" at once. Formatting would give the same text.
        return if (inputSeconds != 0) {
            val minutes = TimeUnit.SECONDS.toMinutes(inputSeconds.toLong())
            // Gets the seconds left after whole minutes. For example, 105 gives 1 minute and 105 −
            // 60 = 45 seconds, which formats as "1:45".
            val seconds = inputSeconds - TimeUnit.MINUTES.toSeconds(minutes)
            String.format(Locale.getDefault(), "%01d:%02d", minutes, seconds)
        } else {
            "0:00"
        }
    }


    /**
     * Whole minutes only, with the seconds dropped: 119 gives "1".
     */
    fun formatSecondsToMinutes(inputSeconds: Int): String {
        return if (inputSeconds != 0) {
            val minutes = TimeUnit.SECONDS.toMinutes(inputSeconds.toLong())
            String.format(Locale.getDefault(), "%01d", minutes)
        } else {
            "0"
        }
    }

}
