package com.norvoza.data.features.call.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.db.CallSummaryValuesDao
import com.norvoza.data.local.db.CallValuesDao
import com.norvoza.data.local.db.model.CallSummaryValuesEntity
import com.norvoza.domain.features.call.model.CallValuesModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CallLocalDataSource @Inject constructor(
    private val callValuesDao: CallValuesDao,
    private val callSummaryValuesDao: CallSummaryValuesDao
) {
    /**
     * Retrieves CallValuesModel from local DB
     */
    fun getSuccessfulCallHistoryFromDb(): SourceResult<List<CallValuesModel>> {
        // A DAO failure is turned into an Error and returned, so mapping never runs on a failed
        // read.
        val entities = try {
            callSummaryValuesDao.getCallHistory()
        } catch (e: Exception) {
            return SourceResult.Error(e)
        }
        // An empty table yields Success with an empty list, not an Error.
        val callHistory: List<CallValuesModel> = entities.map {
            CallValuesModel(it.callSecondsLength, it.callRating)
        }
        return SourceResult.Success(callHistory)
    }

    /**
     * Migrates old CallValueEntities to CallSummaryEntities and deletes the old values
     */
    suspend fun migrateSuccessfulSummaryValuesInDb(): SourceResult<Unit> {
        // We want to retrieve all call history values from the old table and convert them
        // to the new table.  Then delete the old values.
        return try {
            val callHistory: List<CallSummaryValuesEntity> =
                callValuesDao.getCallHistory().map {
                    // Old ids are kept, so migrated rows keep their original keys in the new
                    // table.
                    CallSummaryValuesEntity(it.id, it.callSecondsLength, it.callRating)
                }

            // don't need to insert data in DB if there is nothing to insert
            if (callHistory.isNotEmpty()) {
                // The insert comes first, so the old rows are deleted only after the insert has
                // returned without throwing.
                callSummaryValuesDao.inertCallValues(*callHistory.toTypedArray())
                // Delete old values
                callValuesDao.deleteAll()
            }

            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }

    /**
     * Inserts the values from the call to the DB
     */
    suspend fun saveSuccessfulCallHistoryInDb(
        callValuesModel: CallValuesModel
    ): SourceResult<Unit> {
        return try {
            // a null id tells room db
            // we want the value to be auto generated
            val callValuesEntity = CallSummaryValuesEntity(
                id = null,
                callSecondsLength = callValuesModel.callLength,
                callRating = callValuesModel.rating
            )
            // A single entity is spread from a one-element array to fit the vararg insert.
            callSummaryValuesDao.inertCallValues(*arrayOf(callValuesEntity))
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }

    /**
     * Deletes the local call history DB
     */
    suspend fun clearCallHistoryDb(): SourceResult<Unit> {
        return try {
            callSummaryValuesDao.nukeTable()
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }
}
