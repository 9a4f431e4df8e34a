/*
 * Events for the call history screen: two initial permission requests, a detail modal for one
 * chosen call, and a permission request before starting a call.
 */
package com.norvoza.ui.call_history

import com.norvoza.domain.features.callhistory.model.HistoryModel

sealed class CallHistoryEvent {
    data object RequestPermissionsInitially : CallHistoryEvent()
    data object RequestPermissionsWithCallLogsInitially : CallHistoryEvent()
    data class ShowCallHistoryDetailModal(val selectedCall: HistoryModel) : CallHistoryEvent()
    /**
     * The contact name may be null, so a call can start from the number alone.
     */
    data class RequestPermissionsAndStartCall(
        val phoneNumber: String,
        val contactName: String?
    ) : CallHistoryEvent()
}
