package com.norvoza.manager.permission

import com.norvoza.data.local.sharedprefs.Preferences
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Tracker for managing international smart call scheduler execution tracking.
 * Provides functionality to record and query the last time the international smart call
 * scheduler was executed.
 *
 * @property preferences SharedPreferences manager for storing scheduler execution timestamps
 */
data class InternationalSmartCallTracker @Inject constructor(
    private val preferences: Preferences,
) {

    /**
     * Updates the last execution time of the international smart call scheduler
     * to the current timestamp.
     */
    fun updateLastSchedulerRunTime() {
        preferences.internationalSmartCallLastSchedulerRunTime = System.currentTimeMillis()
    }

    /**
     * Calculates how many days have elapsed since the last scheduler execution.
     *
     * @return Number of days since last execution. Returns Long.MAX_VALUE if scheduler has never run.
     */
    fun getDaysSinceLastSchedulerRun(): Long {
        // A stored 0 means the scheduler never ran. Long.MAX_VALUE then passes any day threshold.
        val lastRunTime = preferences.internationalSmartCallLastSchedulerRunTime

        // Never run - return max value
        if (lastRunTime == 0L) return Long.MAX_VALUE

        val currentTime = System.currentTimeMillis()
        val timeDifferenceMillis = currentTime - lastRunTime

        // toDays truncates, so 47 hours gives 1 day. A clock moved back gives 0 or a negative
        // count.
        return TimeUnit.MILLISECONDS.toDays(timeDifferenceMillis)
    }

    /**
     * Retrieves the timestamp of the last scheduler execution.
     *
     * @return The last execution time as a Unix timestamp in milliseconds
     */
    fun getLastSchedulerRunTime(): Long {
        // Returns 0 when no run has been recorded, the value treated as "never run" above.
        return preferences.internationalSmartCallLastSchedulerRunTime
    }
}
