/*
 * Rate-limits local notifications using a monthly cap from Firebase Remote Config and the last
 * shown time kept in private SharedPreferences. canShowNotification turns the cap into a minimum
 * gap and compares it with the stored timestamp. On success it writes the current time, so each
 * true result uses up the slot until the gap passes again.
 */
package com.norvoza.firebase

import android.content.Context
import androidx.core.content.edit
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig

class NotificationScheduler(private val context: Context) {

    private var remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    fun canShowNotification(): Boolean {
        // Caps below 1, including an unset key, are raised to 1, which allows one notification per
        // 30 days.
        val monthlyNotificationLimit = remoteConfig.getLong(REMOTE_CONFIG_KEY)
            .coerceAtLeast(1L)
        if (monthlyNotificationLimit <= 0) return false

        val intervalMillis = calculateIntervalMillis(monthlyNotificationLimit)

        val shouldShow = shouldShowNotification(context, intervalMillis)
        // The check itself records the time, so call this only when the notification will really
        // be posted.
        if (shouldShow) {
            updateLastNotificationTime(context)
        }

        return shouldShow
    }

    private fun updateLastNotificationTime(context: Context) {
        val prefs = context.getSharedPreferences(NOTIFICATION_PREFS_KEY, Context.MODE_PRIVATE)
        prefs.edit {
            putLong(LAST_NOTIFICATION_KEY, System.currentTimeMillis())
        }
    }

    private fun shouldShowNotification(context: Context, intervalMillis: Long): Boolean {
        val prefs = context.getSharedPreferences(NOTIFICATION_PREFS_KEY, Context.MODE_PRIVATE)
        // With no stored time, the default 0 lets the first call pass.
        val lastNotificationTime = prefs.getLong(LAST_NOTIFICATION_KEY, 0L)
        val currentTime = System.currentTimeMillis()
        return currentTime - lastNotificationTime >= intervalMillis
    }

    /**
     * Floating-point division keeps fractional days. A cap of 4 gives 7.5 days, or 648,000,000 ms.
     * A cap of 7 gives about 4.29 days, which truncates to 370,285,714 ms.
     */
    private fun calculateIntervalMillis(monthlyLimit: Long): Long {
        // Spreads the monthly limit evenly over a 30-day month
        return (DAYS_IN_MONTH / monthlyLimit * HOURS_IN_DAY *
                MINUTES_IN_HOUR * SECONDS_IN_MINUTE *
                MILLISECONDS_IN_SECOND).toLong()
    }

    companion object {
        private const val NOTIFICATION_PREFS_KEY = "notification_prefs"
        private const val LAST_NOTIFICATION_KEY = "last_notification_time"
        private const val REMOTE_CONFIG_KEY = "local_notifications_monthly_limit"
        private const val DAYS_IN_MONTH = 30.0
        private const val HOURS_IN_DAY = 24
        private const val MINUTES_IN_HOUR = 60
        private const val SECONDS_IN_MINUTE = 60
        private const val MILLISECONDS_IN_SECOND = 1000
    }
}
