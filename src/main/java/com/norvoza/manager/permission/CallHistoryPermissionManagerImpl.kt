package com.norvoza.manager.permission

import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.domain.features.permission.GetCallHistoryIntervalDaysUseCase
import com.norvoza.domain.features.permission.GetCallHistoryIntervalOpensUseCase
import com.norvoza.domain.manager.CallHistoryPermissionManager
import javax.inject.Inject
import timber.log.Timber

/**
 * Implementation of CallHistoryPermissionManager interface.
 * Handles logic for determining when to display call-history permission prompts.
 */
class CallHistoryPermissionManagerImpl @Inject constructor(
    private val getCallHistoryIntervalDaysUseCase: GetCallHistoryIntervalDaysUseCase,
    private val getCallHistoryIntervalOpensUseCase: GetCallHistoryIntervalOpensUseCase,
    private val permissionsProvider: PermissionsProvider,
    private val appOpenTracker: CallHistoryPermissionTracker,
) : CallHistoryPermissionManager {

    /**
     * Determines if the call-history permission should be prompted based on the configured intervals,
     * device permissions, and usage tracking.
     */
    override fun shouldPrompt(): Boolean {
        // Any exception yields false, so an error never causes a prompt.
        return try {
            // Check if call-history permission is already granted
            if (permissionsProvider.hasCallHistoryPermissions()) {
                // If permission is already granted, the intervals and tracker are never read.
                return false
            }

            // Get configured interval values
            val intervalDays = getCallHistoryIntervalDaysUseCase()
            val intervalOpens = getCallHistoryIntervalOpensUseCase()

            // Get current tracking status
            val daysSinceLastPrompt = appOpenTracker.getDaysSinceLastPrompt()
            // A prompt that never happened reports Long.MAX_VALUE days, so the days clause alone
            // passes.
            val appOpenCount = appOpenTracker.getAppOpenCount()

            // Determine if we should prompt:
            // true after interval days OR interval opens is met
            return (daysSinceLastPrompt >= intervalDays ||
                appOpenCount >= intervalOpens)
        } catch (e: Exception) {
            Timber.e(e, "Error checking call-history permission prompt")
            false
        }
    }

    /**
     * Called after the permission prompt is shown to update tracking values.
     */
    override fun onPromptShown() {
        // Stamps the current time and zeroes the open count, restarting both intervals.
        appOpenTracker.resetTracking()
    }
}
