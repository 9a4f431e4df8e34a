/*
 * Holds the immutable state of the call history screen: a loading flag, the recent calls, optional
 * balance parameters and the credits view state, whose defaults describe the initial loading
 * screen.
 */
package com.norvoza.ui.call_history

import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.ui.compose.components.AccountCreditsViewState

data class CallHistoryState(
    val loading: Boolean = true,
    val recentCalls: List<HistoryModel> = emptyList(),
    val balanceParametersModel: BalanceParametersModel? = null,
    val accountCreditsViewState: AccountCreditsViewState = AccountCreditsViewState.LOADING
)
