/*
 * Updates the cost and duration of the call matching callId for the username from preferences.
 * Before that, it runs the same one-time username registration used when loading history.
 */
package com.norvoza.domain.localdb.iar.recent

import com.norvoza.data.local.db.CallHistoryDatabaseService
import com.norvoza.util.Preferences
import javax.inject.Inject

class UpdateSuccessfulRecentCalls @Inject constructor(
    private val dbService: CallHistoryDatabaseService,
    private val preferences: Preferences
) {
  suspend operator fun invoke(callId: String?, cost: String?, duration: Int) {
    // This is the same guard as in the load path, so whichever operation runs first registers the
    // username and sets the flag.
    if (!preferences.isUsernameSet) {
      val username = preferences.username
      if (username != null) {
        dbService.addUsername(username)
        preferences.isUsernameSet = true
      }
    }

    return dbService.updateHistoryDuration(
        callId = callId,
        cost = cost,
        duration = duration,
        userMsisdn = preferences.username
    )
  }
}
