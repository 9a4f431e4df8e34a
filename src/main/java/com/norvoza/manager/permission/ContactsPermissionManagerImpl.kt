package com.norvoza.manager.permission

import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.domain.features.permission.GetContactsIntervalDaysUseCase
import com.norvoza.domain.features.permission.GetContactsIntervalOpensUseCase
import com.norvoza.domain.manager.ContactsPermissionManager
import javax.inject.Inject
import timber.log.Timber

/**
 * Implementation of ContactsPermissionManager interface.
 * Handles logic for determining when to display contacts permission prompts.
 */
class ContactsPermissionManagerImpl @Inject constructor(
    private val getContactsIntervalDaysUseCase: GetContactsIntervalDaysUseCase,
    private val getContactsIntervalOpensUseCase: GetContactsIntervalOpensUseCase,
    private val permissionsProvider: PermissionsProvider,
    private val appOpenTracker: ContactsPermissionTracker,
) : ContactsPermissionManager {

    /**
     * Determines if the contacts permission should be prompted based on the configured intervals,
     * device permissions, and usage tracking.
     */
    override fun shouldPrompt(): Boolean {
        // Any exception yields false, so an error never causes a prompt.
        return try {
            // Check if contacts permission is already granted
            if (permissionsProvider.hasContactPermissions()) {
                // If permission is already granted, the intervals and tracker are never read.
                return false
            }

            // Get configured interval values
            val intervalDays = getContactsIntervalDaysUseCase()
            val intervalOpens = getContactsIntervalOpensUseCase()

            // Get current tracking status
            val daysSinceLastPrompt = appOpenTracker.getDaysSinceLastPrompt()
            // A prompt that never happened reports Long.MAX_VALUE days, so the days clause alone
            // passes.
            val appOpenCount = appOpenTracker.getAppOpenCount()

            // Determine if we should prompt:
            // true when no prompt has happened yet,
            // or after interval days OR interval opens is met
            return (daysSinceLastPrompt >= intervalDays ||
                appOpenCount >= intervalOpens)
        } catch (e: Exception) {
            Timber.e(e, "Error checking contacts permission prompt")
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
