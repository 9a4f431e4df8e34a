/*
 * Provides the current user's call history as a Flow of domain History lists. Before querying, it
 * registers the username from preferences with the database service, at most once.
 */
package com.norvoza.domain.localdb.iar.recent

import com.norvoza.data.local.db.CallHistoryDatabaseService
import com.norvoza.data.local.model.HistoryEntity
import com.norvoza.domain.localdb.iar.model.History
import com.norvoza.util.Preferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoadSuccessfulRecentCalls @Inject constructor(
  private val dbService: CallHistoryDatabaseService,
  private val preferences: Preferences
) {
  suspend operator fun invoke(): Flow<List<History>> {
    // The isUsernameSet flag keeps registration to one time. If the username is null, the flag
    // stays false, so the next invoke tries again.
    if (!preferences.isUsernameSet) {
      val username = preferences.username
      if (username != null) {
        dbService.addUsername(username)
        preferences.isUsernameSet = true
      }
    }

    // Each emitted entity list is turned into History objects by position, so the History
    // constructor's parameter order must match these arguments.
    return dbService.getAllHistory(userMsisdn = preferences.username)
      .map { list ->
        list.map { entity: HistoryEntity ->
          History(
            entity.id,
            entity.msisdn,
            entity.callId,
            entity.dateTime,
            entity.number,
            entity.duration,
            entity.cost,
            entity.error
          )
        }
      }
  }
}
