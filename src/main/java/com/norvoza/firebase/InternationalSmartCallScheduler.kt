package com.norvoza.firebase

import com.norvoza.core.utils.SmartCallUtils
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.callhistory.usecase.HasMadePaidCallInLastNDaysUseCase
import com.norvoza.domain.manager.InternationalSmartCallManager
import com.norvoza.domain.manager.RemoteConfigManager
import com.norvoza.manager.permission.InternationalSmartCallTracker
import javax.inject.Inject
import timber.log.Timber

/**
 * Decides whether to show the International Smart Call card. A true result also has side effects:
 * it records the scheduler run and updates card preferences.
 */
class InternationalSmartCallScheduler @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager,
    private val internationalSmartCallManager: InternationalSmartCallManager,
    private val schedulerTracker: InternationalSmartCallTracker,
    private val preferences: Preferences,
    private val hasMadePaidCallInLastNDaysUseCase: HasMadePaidCallInLastNDaysUseCase,
) {

    /**
     * Checks run in order, and the first one that fails returns false without writing anything.
     * Only the all-pass path stores the run time and preferences. Any exception is logged and
     * treated as false.
     */
    suspend fun shouldShowInternationalSmartCallCard(): Boolean {
        return try {
            // Check if International Smart Call feature is already enabled
            if (internationalSmartCallManager.getInternationalSmartCallStatus()) {
                Timber.d("International Smart Call feature is already enabled")
                return false
            }

            // Check if device manufacturer supports International Smart Call
            if (!SmartCallUtils.isManufacturerAutoStartSupported()) {
                Timber.d("Device manufacturer does not support International Smart Call")
                return false
            }

            // Check if user has made any paid calls in the last N days
            val daysLimit = remoteConfigManager.getInternationalSmartCallOffIntervalDays()
            if (!hasMadePaidCallInLastNDaysUseCase(daysLimit)) {
                Timber.d("User hasn't made paid calls in last $daysLimit days")
                return false
            }

            val schedulerIntervalDays = remoteConfigManager.getInternationalSmartCallSchedulerIntervalDays()
            // Long.MAX_VALUE means the scheduler has never run. It would also pass the interval
            // check below, so the first branch only changes what gets logged.
            val daysSinceLastRun = schedulerTracker.getDaysSinceLastSchedulerRun()

            // Special handling for first run:
            // If scheduler has never run before, we should treat it as if enough days have passed
            if (daysSinceLastRun == Long.MAX_VALUE) {
                // This is the first time the scheduler is running, allow it to proceed
                Timber.d("Scheduler never run before, treating as first run")
            } else if (daysSinceLastRun < schedulerIntervalDays) {
                // It's not the first run and not enough time has passed
                Timber.d("Not enough time has passed. Days since last run: $daysSinceLastRun, required scheduler interval: $schedulerIntervalDays")
                return false
            }

            // Check if the International Smart Call feature has been off for N days
            val isOffForNDays = internationalSmartCallManager.getIsInternationalSmartCallOffForNDays()

            if (!isOffForNDays) {
                Timber.d("Feature hasn't been off for required days")
                return false
            }

            // All checks passed: record this run and show the card

            schedulerTracker.updateLastSchedulerRunTime()
            // The card is marked visible, and the carousel-visited flag is cleared at the same
            // time.
            preferences.internationalSmartCallCardVisible = true
            preferences.hasUserVisitedCallSettingsCarousel = false

            Timber.d("International Smart Call card should be shown")
            true
        } catch (e: Exception) {
            Timber.e(e, "Error checking if International Smart Call card should be shown")
            false
        }
    }

}
