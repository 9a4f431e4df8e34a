/*
 * Contract for reading call history. Suspending calls return lists with rates attached or
 * frequent-contact lists. getCallHistory does not suspend and reports its result through a
 * CallHistoryListener instead of returning a value.
 */
package com.norvoza.domain.manager

import com.norvoza.domain.features.callhistory.model.FetchLimit
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.manager.recents.CallHistoryListener

interface CallHistoryDataManager {
    suspend fun loadCallHistoryWithRates(list: List<HistoryModel>): List<HistoryModel>
    fun getLastCallHistoryModel(): HistoryModel?

    suspend fun loadFrequentContactCallHistory(
        limit: FetchLimit
    ): List<HistoryModel>

    fun getCallHistory(
        fetchLimit: FetchLimit,
        shouldUpdateInfo: Boolean,
        listener: CallHistoryListener
    )
}
