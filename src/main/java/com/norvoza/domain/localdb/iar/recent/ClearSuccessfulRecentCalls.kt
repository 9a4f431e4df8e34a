/*
 * Deletes the call-history rows stored for the username currently held in preferences by passing
 * that username to the database service.
 */
package com.norvoza.domain.localdb.iar.recent

import com.norvoza.data.local.db.CallHistoryDatabaseService
import com.norvoza.util.Preferences
import javax.inject.Inject

class ClearSuccessfulRecentCalls @Inject constructor(
    private val dbService: CallHistoryDatabaseService,
    private val preferences: Preferences
) {
    suspend operator fun invoke() {
        return dbService.clearUserHistory(userMsisdn = preferences.username)
    }
}
