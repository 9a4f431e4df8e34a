/*
 * Copies call-history rows from the old CallValuesDatabase into LocalDatabaseService, keeping each
 * row's id, length and rating, and then empties the old table.
 */
package com.norvoza.domain.localdb.iar

import com.norvoza.data.local.db.CallValuesDatabase
import com.norvoza.data.local.db.LocalDatabaseService
import com.norvoza.data.local.model.CallSummaryValuesEntity
import javax.inject.Inject

class MigrateSuccessfulSummaryValues @Inject constructor(
	private val newDb: LocalDatabaseService,
	private val oldDB: CallValuesDatabase
) {

	suspend operator fun invoke() {
		val callHistoryValues = oldDB.callValuesDao().getCallHistory()

		val newCallHistoryValues = mutableListOf<CallSummaryValuesEntity>()
		for (callValue in callHistoryValues) {
			val newCall = CallSummaryValuesEntity(callValue.id, callValue.callSecondsLength, callValue.callRating)
			newCallHistoryValues.add(newCall)
		}

		// Old rows are deleted only after a non-empty save returns. If saveCallHistory throws,
		// deleteAll is never reached and the old rows stay.
		if (newCallHistoryValues.isNotEmpty()) {
			newDb.saveCallHistory(*newCallHistoryValues.toTypedArray())
			oldDB.callValuesDao().deleteAll()
		}
	}
}
