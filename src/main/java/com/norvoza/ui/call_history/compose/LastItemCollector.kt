/*
 * Requests the next page when the emitted index equals the last index of the list. A null index
 * never triggers it. With 20 calls, only index 19 loads more.
 */
package com.norvoza.ui.call_history.compose

import com.norvoza.domain.features.callhistory.model.HistoryModel

import kotlinx.coroutines.flow.FlowCollector

class LastItemCollector(private val calls: List<HistoryModel>, private val loadNextPage: () -> Unit) :
    FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        val lastIndex = calls.lastIndex
        if ((value == lastIndex) && (value != null)) {
            loadNextPage()
        }
    }

}
