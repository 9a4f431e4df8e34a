/*
 * Stores one CallValues as a new call-history entity in LocalDatabaseService.
 */
package com.norvoza.domain.localdb.iar

import com.norvoza.data.local.db.LocalDatabaseService
import com.norvoza.data.local.model.CallSummaryValuesEntity
import com.norvoza.domain.localdb.iar.model.CallValues
import javax.inject.Inject

class SaveSuccessfulCallHistory @Inject constructor(
  private val localDatabaseService: LocalDatabaseService
) {

  suspend operator fun invoke(callValues: CallValues) {
    // The first argument is null here, while the migration fills that slot with the old row's id.
    val entity = CallSummaryValuesEntity(
      null,
      callValues.callLength,
      callValues.rating
    )
    localDatabaseService.saveCallHistory(entity)
  }
}
