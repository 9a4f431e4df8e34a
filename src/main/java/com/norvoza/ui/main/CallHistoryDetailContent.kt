/*
 * Shows the call-detail bottom sheet for a selected history entry and sends its dismissal to the
 * main view model's handler.
 */
package com.norvoza.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.ui.compose.common.CallDetailsBottomSheet

internal class CallHistoryDetailContent(
    private val selectedCall: HistoryModel?,
    private val activity: MainActivity,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // With no call selected nothing is drawn, so a null selection leaves the modal off screen.
        if (selectedCall != null) {
            CallDetailsBottomSheet(
                selectedCall,
                true,
                {},
                activity.viewModel::onDismissCallHistoryDetailModal,
            )
        }
    }
}

/**
 * The call history detail modal of the main screen, drawn by [CallHistoryDetailContent].
 */
@Composable
internal fun callHistoryDetailModalContent(selectedCall: HistoryModel?, mainActivity: MainActivity) {
    // Remembering keyed on both arguments reuses one content object across recompositions until
    // the selected call or the activity changes.
    remember(selectedCall, mainActivity) { CallHistoryDetailContent(selectedCall, mainActivity) }.invoke()
}
