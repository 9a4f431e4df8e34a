package com.norvoza.manager.permission

import com.norvoza.data.local.sharedprefs.Preferences
import jakarta.inject.Inject
import java.util.concurrent.TimeUnit

/**
 * Tracker for managing contacts permission prompts.
 * Provides functionality to track app usage for contacts permission requests,
 * including the number of app opens and the last prompt timestamp.
 *
 * ## Usage Example
 *
 * ### When a contacts permission prompt is shown:
 * ```kotlin
 * appOpenTracker.resetTracking()
 * ```
 *
 * @property preferences SharedPreferences manager for storing permission tracking data
 */
data class ContactsPermissionTracker @Inject constructor(
    private val preferences: Preferences,
) {

    /**
     * Increments the app open counter used for contacts permission prompt timing.
     */
    fun incrementAppOpenCount() {
        // Opens are counted only while logged in. Opens made while logged out do not move the
        // prompt closer.
        if (!preferences.isLoggedIn()) return // If user not logged in

        val currentCount = preferences.contactsAppOpenCount
        preferences.contactsAppOpenCount = currentCount + 1
    }

    /**
     * Resets the contacts permission prompt tracking.
     * Updates the last prompt time to the current time and resets the app open count.
     * Should be called after displaying a contacts permission prompt.
     */
    fun resetTracking() {
        // Both values are reset together, so the day and open intervals restart from the same
        // prompt.
        preferences.contactsLastPromptTime = System.currentTimeMillis()
        preferences.contactsAppOpenCount = 0
    }

    /**
     * Calculates how many days have elapsed since the last contacts permission prompt.
     *
     * @return Number of days since last prompt. Returns Long.MAX_VALUE if never prompted.
     */
    fun getDaysSinceLastPrompt(): Long {
        // A stored 0 means never prompted. Long.MAX_VALUE then satisfies any day interval.
        val lastPromptTime = preferences.contactsLastPromptTime

        // Never prompted - return max value
        if (lastPromptTime == 0L) return Long.MAX_VALUE

        val currentTime = System.currentTimeMillis()
        val timeDifferenceMillis = currentTime - lastPromptTime

        // toDays truncates, so 23 hours 59 minutes gives 0 and 47 hours gives 1.
        return TimeUnit.MILLISECONDS.toDays(timeDifferenceMillis)
    }

    /**
     * Retrieves the current count of app opens since the last contacts permission prompt.
     *
     * @return The number of times the app has been opened since the last prompt
     */
    fun getAppOpenCount(): Int {
        return preferences.contactsAppOpenCount
    }
}
