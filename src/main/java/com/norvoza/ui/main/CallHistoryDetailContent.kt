package com.norvoza.ui.main

import androidx.compose.runtime.Composable
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.ui.compose.common.CallDetailsBottomSheet

internal class CallHistoryDetailContent(
    private val selectedCall: HistoryModel?,
    private val activity: MainActivity,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Nothing is shown while no call is selected; dismissal is reported to the activity's view
        // model.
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
