/*
 * Reads stored call summaries and turns each into a CallValues holding only its length and rating.
 * If the read throws, the local database is cleared in the background, the exception is reported
 * through captureSilencedExceptions, and an empty list is returned.
 */
package com.norvoza.domain.localdb.iar

import com.norvoza.data.local.db.LocalDatabaseService
import com.norvoza.data.local.model.CallSummaryValuesEntity
import com.norvoza.domain.localdb.iar.model.CallValues
import com.norvoza.extensions.utils.captureSilencedExceptions
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoadSuccessfulCallHistory @Inject constructor(
  private val localDatabaseService: LocalDatabaseService
) {

  operator fun invoke(): List<CallValues> {
    var callHistoryValues: List<CallSummaryValuesEntity>

    try {
      callHistoryValues = localDatabaseService.getCallHistory()
    } catch (e: Exception) {
      // The clear is launched and not awaited, so invoke returns before the wipe finishes.
      GlobalScope.launch(Dispatchers.IO){
        localDatabaseService.clearAll()
      }
      e.captureSilencedExceptions()
      callHistoryValues = emptyList()
    }

    val callHistory = mutableListOf<CallValues>()
    for (callValue in callHistoryValues) {
      // The stored callSecondsLength becomes callLength. Any other fields of the entity are
      // dropped.
      callHistory.add(CallValues(callValue.callSecondsLength, callValue.callRating))
    }

    return callHistory
  }
}
