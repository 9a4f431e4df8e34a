package com.norvoza.manager.permission

import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.domain.features.permission.GetNotificationIntervalDaysUseCase
import com.norvoza.domain.features.permission.GetNotificationIntervalOpensUseCase
import com.norvoza.domain.manager.NotificationPermissionManager
import javax.inject.Inject
import timber.log.Timber

/**
 * Implementation of NotificationPermissionManager interface.
 * Handles logic for determining when to display notification permission prompts.
 */
class NotificationPermissionManagerImpl @Inject constructor(
    private val getNotificationIntervalDaysUseCase: GetNotificationIntervalDaysUseCase,
    private val getNotificationIntervalOpensUseCase: GetNotificationIntervalOpensUseCase,
    private val permissionsProvider: PermissionsProvider,
    private val appOpenTracker: NotificationPermissionTracker,
) : NotificationPermissionManager {

    /**
     * Determines if the notification permission should be prompted based on the configured intervals,
     * device permissions, and usage tracking.
     */
    override fun shouldPrompt(): Boolean {
        // Any exception yields false, so an error never causes a prompt.
        return try {
            // Check if notification permission is already granted
            if (permissionsProvider.hasPushPermissions()) {
                // If permission is already granted, the intervals and tracker are never read.
                return false
            }

            // Get configured interval values
            val intervalDays = getNotificationIntervalDaysUseCase()
            val intervalOpens = getNotificationIntervalOpensUseCase()

            // Get current tracking status
            val daysSinceLastPrompt = appOpenTracker.getDaysSinceLastPrompt()
            // A prompt that never happened reports Long.MAX_VALUE days, so the days clause alone
            // passes.
            val appOpenCount = appOpenTracker.getAppOpenCount()

            // Determine if we should prompt:
            // true when no prompt was ever shown (days reported as Long.MAX_VALUE),
            // or after interval days OR interval opens is met
            return (daysSinceLastPrompt >= intervalDays ||
                appOpenCount >= intervalOpens)
        } catch (e: Exception) {
            Timber.e(e, "Error checking notification permission prompt")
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
