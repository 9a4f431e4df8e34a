package com.norvoza.manager.permission

import com.norvoza.data.local.sharedprefs.Preferences
import jakarta.inject.Inject
import java.util.concurrent.TimeUnit

/**
 * Tracker for managing call-history permission prompts.
 * Provides functionality to track app usage for call-history permission requests,
 * including the number of app opens and the last prompt timestamp.
 *
 * ## Usage Example
 *
 * ### When a call-history permission prompt is shown:
 * ```kotlin
 * appOpenTracker.resetTracking()
 * ```
 *
 * @property preferences SharedPreferences manager for storing permission tracking data
 */
data class CallHistoryPermissionTracker @Inject constructor(
    private val preferences: Preferences,
) {

    /**
     * Increments the app open counter used for call-history permission prompt timing.
     */
    fun incrementAppOpenCount() {
        // Opens are counted only while logged in. Opens made while logged out do not move the
        // prompt closer.
        if (!preferences.isLoggedIn()) return // If user not logged in

        val currentCount = preferences.callHistoryAppOpenCount
        preferences.callHistoryAppOpenCount = currentCount + 1
    }

    /**
     * Resets the call-history permission prompt tracking.
     * Updates the last prompt time to the current time and resets the app open count.
     * Should be called after displaying a call-history permission prompt.
     */
    fun resetTracking() {
        // Both values are reset together, so the day and open intervals restart from the same
        // prompt.
        preferences.callHistoryLastPromptTime = System.currentTimeMillis()
        preferences.callHistoryAppOpenCount = 0
    }

    /**
     * Calculates how many days have elapsed since the last call-history permission prompt.
     *
     * @return Number of days since last prompt. Returns Long.MAX_VALUE if never prompted.
     */
    fun getDaysSinceLastPrompt(): Long {
        // A stored 0 means never prompted. Long.MAX_VALUE then satisfies any day interval.
        val lastPromptTime = preferences.callHistoryLastPromptTime

        // Never prompted - return max value
        if (lastPromptTime == 0L) return Long.MAX_VALUE

        val currentTime = System.currentTimeMillis()
        val timeDifferenceMillis = currentTime - lastPromptTime

        // toDays truncates, so 23 hours 59 minutes gives 0 and 47 hours gives 1.
        return TimeUnit.MILLISECONDS.toDays(timeDifferenceMillis)
    }

    /**
     * Retrieves the current count of app opens since the last call-history permission prompt.
     *
     * @return The number of times the app has been opened since the last prompt
     */
    fun getAppOpenCount(): Int {
        return preferences.callHistoryAppOpenCount
    }
}
