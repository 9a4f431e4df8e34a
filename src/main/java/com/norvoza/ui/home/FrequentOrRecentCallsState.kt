/*
 * Lists what the home screen's calls area can hold: recent calls, frequent calls, a prompt card or
 * nothing, as one exhaustive sealed set.
 */
package com.norvoza.ui.home

import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.home.model.FrequentCallModel

sealed class FrequentOrRecentCallsState {
    data class Recents(val recentCalls: List<HistoryModel>) : FrequentOrRecentCallsState()
    data class FrequentCallsPromptCard(val messageResId: Int) : FrequentOrRecentCallsState()
    data object None : FrequentOrRecentCallsState()
    data class FrequentCalls(val frequentCalls: List<FrequentCallModel>) : FrequentOrRecentCallsState()
}
