/*
 * Lists the user events the call history screen can raise as one sealed hierarchy, so a `when`
 * over it can cover every case; events without arguments are singletons, and row events carry the
 * row's HistoryModel.
 */
package com.norvoza.ui.call_history

import com.norvoza.domain.features.callhistory.model.HistoryModel

sealed class CallHistoryScreenAction {
    data object OpenContacts : CallHistoryScreenAction()
    data object PermissionExplanationDialogContinueClicked : CallHistoryScreenAction()
    data object PermissionExplanationDialogDismissed : CallHistoryScreenAction()
    data object LoadNextPage : CallHistoryScreenAction()
    data object BuyCreditClicked : CallHistoryScreenAction()

    data class ItemSelected(val historyModel: HistoryModel) : CallHistoryScreenAction()
    data class ItemDismissed(val historyModel: HistoryModel) : CallHistoryScreenAction()
    data class InfoIconClicked(val historyModel: HistoryModel) : CallHistoryScreenAction()
}
