/*
 * Holds the call history screen's state as an immutable snapshot. Its defaults describe the first
 * load: loading, no calls, credits loading, and page 1 not yet known to be the last.
 */
package com.norvoza.ui.call_history

import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.ui.compose.components.AccountCreditsViewState

data class CallHistoryUiState(
    val loading: Boolean = true,
    val recentCalls: List<HistoryModel> = emptyList(),
    val balanceParametersModel: BalanceParametersModel? = null,
    val accountCreditsViewState: AccountCreditsViewState = AccountCreditsViewState.LOADING,
    val permissionsToExplain: List<String> = emptyList(),
    val isLastPage: Boolean = false,
    val currentPage: Int = 1
) {
    /**
     * Derived rather than stored, so the dialog shows exactly when any permission is waiting for
     * an explanation and hides once that list is emptied.
     */
    val isPermissionExplanationDialogVisible: Boolean
        get() = permissionsToExplain.isNotEmpty()

    companion object {
        fun initial() = CallHistoryUiState()

        fun previewEmptyList() =
            CallHistoryUiState(
                recentCalls = emptyList(),
            )

        fun previewWithList() =
            CallHistoryUiState(
                recentCalls = HistoryModel.previews(10),
            )
    }
}
