/*
 * Stores one call record, tagged with the username from preferences, and returns the database
 * service's List of Long unchanged.
 */
package com.norvoza.domain.localdb.iar.recent

import com.norvoza.data.local.db.CallHistoryDatabaseService
import com.norvoza.util.Preferences
import javax.inject.Inject

class SaveSuccessfulRecentCalls @Inject constructor(
  private val dbService: CallHistoryDatabaseService,
  private val preferences: Preferences
) {
  suspend operator fun invoke(
    callId: String?,
    number: String?,
    duration: Int,
    error: String?
  ): List<Long> {
    return dbService.saveCallHistory(callId, number, duration, error, preferences.username)
  }
}
