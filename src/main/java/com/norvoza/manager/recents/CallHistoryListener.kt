/*
 * Receives the result of a call-history load: the entries on success, or the throwable on failure.
 */
package com.norvoza.manager.recents

import com.norvoza.domain.features.callhistory.model.HistoryModel

interface CallHistoryListener {

    fun onCallHistorySuccess(calls: List<HistoryModel>)

    fun onCallHistoryError(error: Throwable)
}
