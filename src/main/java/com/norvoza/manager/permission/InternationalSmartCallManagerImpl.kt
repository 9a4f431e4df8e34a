package com.norvoza.manager.permission

import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.permission.model.InternationalSmartCallDataModel
import com.norvoza.domain.manager.InternationalSmartCallManager
import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject
import timber.log.Timber

/**
 * Implementation of [InternationalSmartCallManager] that persists the international Smart Call state
 * and the home card visibility.
 *
 * Implementation details:
 * - Stores preference data using [Preferences] API.
 * - Uses [RemoteConfigManager] to read the off interval in days.
 */
class InternationalSmartCallManagerImpl @Inject constructor(
    private val preferences: Preferences,
    private val remoteConfigManager: RemoteConfigManager,
) : InternationalSmartCallManager {

    companion object {
        private const val MILLIS_IN_SECOND = 1000L
        private const val SECONDS_IN_MINUTE = 60
        private const val MINUTES_IN_HOUR = 60
        private const val HOURS_IN_DAY = 24
    }

    /**
     * Both states store the current time, which the off-interval check measures from. Disabling
     * does not make the home card visible again.
     */
    override fun storeInternationalSmartCallState(isEnabled: Boolean) {
        val currentTime = System.currentTimeMillis()

        // When enabled, immediately hide the card on home screen
        if (isEnabled) {
            hideInternationalSmartCallOnHome()
        }

        preferences.setInternationalSmartCallData(
            InternationalSmartCallDataModel(
                isEnabled = isEnabled,
                timestamp = currentTime,
            ),
        )
    }

    /**
     * Moves the old boolean flag into the data model. If the flag is set, it is stored as enabled
     * with the current time, which also hides the home card. The flag is then cleared so this runs
     * once. A failure is logged and the stored model is still read.
     */
    override fun getInternationalSmartCallStatus(): Boolean {
        try {
            if (preferences.isInternationalSmartCallEnabled) {
                storeInternationalSmartCallState(true)
                // This runs only after the store succeeds, so a failed store leaves the flag set
                // and the move is retried on the next call.
                preferences.isInternationalSmartCallEnabled = false
            }
        } catch (e: Exception) {
            Timber.e(e, "Error migrating international smart call preference")
        }

        val data = preferences.isInternationalSmartCallData
        return data?.isEnabled ?: false
    }

    override fun getIsInternationalSmartCallOffForNDays(): Boolean {
        // Get stored timestamp
        val data = preferences.isInternationalSmartCallData
        // Missing data and a zero timestamp are both treated as "no timestamp".
        val lastTimestamp = data?.timestamp ?: 0L

        // No stored timestamp counts as the interval having passed
        if (lastTimestamp == 0L) {
            return true
        }

        // Calculate time difference in milliseconds
        val currentTime = System.currentTimeMillis()
        // If the clock has moved back before the stored time, this is negative and the check
        // returns false.
        val timeDifferenceMillis = currentTime - lastTimestamp

        // Get configured interval from Remote Config
        val intervalDays = remoteConfigManager.getInternationalSmartCallOffIntervalDays()
        // The day count becomes a Long before multiplying, so large values do not overflow Int.
        // For example, 7 days gives 604,800,000 ms and 30 days gives 2,592,000,000 ms.
        val intervalMillis =
            intervalDays.toLong() * HOURS_IN_DAY * MINUTES_IN_HOUR * SECONDS_IN_MINUTE * MILLIS_IN_SECOND

        // Check if enough time has passed (>= interval days)
        return timeDifferenceMillis >= intervalMillis
    }

    override fun shouldShowInternationalSmartCallOnHome(): Boolean =
        preferences.internationalSmartCallCardVisible

    override fun hideInternationalSmartCallOnHome() {
        preferences.internationalSmartCallCardVisible = false
    }
}
