/*
 * Turns second counts into short display strings, or into a value paired with a unit code. The
 * string output uses the default locale.
 */
package com.norvoza.core.utils

import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeUtils {
    private const val SECONDS_IN_MINUTE = 60
    private const val SECONDS_IN_HOUR = 3600

    fun formatSecondsToMinutesAndSeconds(inputSeconds: Int): String =
        if (inputSeconds != 0) {
            val minutes = TimeUnit.SECONDS.toMinutes(inputSeconds.toLong())
            // The seconds left after whole minutes, e.g. 125 gives minutes 2 and remainder 5,
            // formatted as "2:05".
            val remainingSeconds = inputSeconds - TimeUnit.MINUTES.toSeconds(minutes)
            // Hours are not split out and %01d never truncates, so 3725 prints as "62:05".
            String.format(Locale.getDefault(), "%01d:%02d", minutes, remainingSeconds)
        } else {
            "0:00"
        }

    fun formatSecondsToMinutes(inputSeconds: Int): String =
        if (inputSeconds != 0) {
            val minutes = TimeUnit.SECONDS.toMinutes(inputSeconds.toLong())
            // Minutes are floored, so 59 prints "0" and 119 prints "1".
            String.format(Locale.getDefault(), "%01d", minutes)
        } else {
            "0"
        }

    // Second value: 0 = seconds, 1 = minutes, 2 = hours
    fun formatTimeLeft(secondsLeft: Int): Pair<Int, Int> {
        // Integer division floors each unit: 150 gives (2, 1) and 7199 gives (1, 2). Negative
        // input is below 60, so it is returned unchanged with code 0.
        return when {
            secondsLeft < SECONDS_IN_MINUTE -> {
                secondsLeft to 0
            }
            secondsLeft < SECONDS_IN_HOUR -> {
                val minutes = secondsLeft / SECONDS_IN_MINUTE
                Pair(minutes, 1)
            }
            else -> {
                val hours = secondsLeft / SECONDS_IN_HOUR
                Pair(hours, 2)
            }
        }
    }
}
