/*
 * Forwards reads, batch inserts and table clears of call-summary values to CallSummaryValuesDao.
 */
package com.norvoza.data.local.db

import com.norvoza.data.local.model.CallSummaryValuesEntity
import javax.inject.Inject

class LocalDatabaseService @Inject constructor(private val callSummaryValuesDao: CallSummaryValuesDao){
    @Throws(Exception::class)
    fun getCallHistory(): List<CallSummaryValuesEntity>? {
        return callSummaryValuesDao.getCallHistory()
    }
    suspend fun saveCallHistory(vararg callValuesEntity: CallSummaryValuesEntity){
        callSummaryValuesDao.inertCallValues(*callValuesEntity)
    }
    suspend fun clearAll() {
        callSummaryValuesDao.nukeTable()
    }
}
