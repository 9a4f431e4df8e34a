/*
 * Declares the call data contract that the use cases in this package delegate to: gateway lookup,
 * call summary and call info queries, a success check, and a locally stored history of successful
 * calls. Each member wraps its outcome in SourceResult, so callers branch on success or error.
 */
package com.norvoza.domain.features.call.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.SharedPreferencesActions
import com.norvoza.domain.features.call.model.CallInfoModel
import com.norvoza.domain.features.call.model.CallInfoRequest
import com.norvoza.domain.features.call.model.CallSummaryModel
import com.norvoza.domain.features.call.model.CallValuesModel
import com.norvoza.domain.features.call.model.GatewayServerModel

interface CallRepository {
    suspend fun getAvailableGateway(): SourceResult<GatewayServerModel>

    suspend fun getCallSummary(params: CallInfoRequest): SourceResult<CallSummaryModel?>

    suspend fun getCallInfoByIds(params: List<String>): SourceResult<List<CallInfoModel>>
    /**
     * Unlike the other members, this one is not suspend, so callers such as
     * CallHasBeenSuccessfulUseCase can run it outside a coroutine.
     */
    fun checkCallHasBeenSuccessful(action: SharedPreferencesActions): SourceResult<Boolean>

    // Successful Call History
    suspend fun saveSuccessfulCallHistoryInDb(callValuesModel: CallValuesModel): SourceResult<Unit>
    suspend fun getSuccessfulCallHistoryFromDb(): SourceResult<List<CallValuesModel>>
    suspend fun clearCallHistoryDb(): SourceResult<Unit>
    suspend fun migrateSuccessfulSummaryValuesInDb(): SourceResult<Unit>
}
