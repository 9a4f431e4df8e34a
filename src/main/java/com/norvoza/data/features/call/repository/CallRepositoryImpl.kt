/*
 * Routes call-related requests to three sources without adding logic of its own. Call summaries,
 * call info by id and gateway lookups go to the remote source. Successful-call history storage,
 * migration and clearing go to the local database source, and the successful-call flag goes to the
 * injected preferences. Each method returns its source's SourceResult unchanged, and the class
 * keeps no state.
 */
package com.norvoza.data.features.call.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.call.datasource.CallLocalDataSource
import com.norvoza.data.features.call.datasource.CallRemoteDataSource
import com.norvoza.data.local.sharedprefs.InjectedPreferences
import com.norvoza.data.local.sharedprefs.SharedPreferencesActions
import com.norvoza.domain.features.call.model.CallInfoModel
import com.norvoza.domain.features.call.model.CallInfoRequest
import com.norvoza.domain.features.call.model.CallSummaryModel
import com.norvoza.domain.features.call.model.CallValuesModel
import com.norvoza.domain.features.call.model.GatewayServerModel
import com.norvoza.domain.features.call.repository.CallRepository
import javax.inject.Inject

class CallRepositoryImpl @Inject constructor(
    private val callRemoteDataSource: CallRemoteDataSource,
    private val callLocalDataSource: CallLocalDataSource,
    private val injectedPreferences: InjectedPreferences
) : CallRepository {

    /**
     * The Success payload is nullable, so a successful result can still carry no summary; callers
     * have to check both the result type and the value.
     */
    override suspend fun getCallSummary(params: CallInfoRequest): SourceResult<CallSummaryModel?> {
        return callRemoteDataSource.getCallSummary(params)
    }

    /**
     * The id list is forwarded as given, so empty or duplicate ids are left to the remote source
     * to handle.
     */
    override suspend fun getCallInfoByIds(params: List<String>): SourceResult<List<CallInfoModel>> {
        return callRemoteDataSource.getCallInfoByIds(params)
    }

    override suspend fun getAvailableGateway(): SourceResult<GatewayServerModel> {
        return callRemoteDataSource.getAvailableGateway()
    }

    override suspend fun getSuccessfulCallHistoryFromDb(): SourceResult<List<CallValuesModel>> {
        return callLocalDataSource.getSuccessfulCallHistoryFromDb()
    }

    override suspend fun migrateSuccessfulSummaryValuesInDb(): SourceResult<Unit> {
        return callLocalDataSource.migrateSuccessfulSummaryValuesInDb()
    }

    override suspend fun saveSuccessfulCallHistoryInDb(callValuesModel: CallValuesModel): SourceResult<Unit> {
        return callLocalDataSource.saveSuccessfulCallHistoryInDb(callValuesModel)
    }

    override suspend fun clearCallHistoryDb(): SourceResult<Unit> {
        return callLocalDataSource.clearCallHistoryDb()
    }

    /**
     * Unlike the other methods this one is not suspending, so the preference access runs
     * synchronously on the caller's thread. The action argument alone selects which preference
     * operation runs.
     */
    override fun checkCallHasBeenSuccessful(action: SharedPreferencesActions): SourceResult<Boolean> {
        return injectedPreferences.getOrDeleteOrWriteSuccessfulCall(action)
    }
}
