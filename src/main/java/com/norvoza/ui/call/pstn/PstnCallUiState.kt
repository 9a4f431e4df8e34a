/*
 * Holds the immutable screen state for a phone-network call: caller number and name, call and
 * action status, connectivity, and flags for each dialog. Two computed properties derive hang-up
 * availability and permission-dialog visibility from stored fields, so they change only when a new
 * copy of the state is made. The companion supplies a blank starting state, a filled sample state,
 * and the content model for the info dialog.
 */
package com.norvoza.ui.call.pstn

import com.norvoza.R
import com.norvoza.domain.features.callsettings.model.SettingsInfoDialogModel
import com.norvoza.ui.call.InCallActionStatus
import com.norvoza.ui.call.InCallStatus

data class PstnCallUiState(
    val phoneNumber: String,
    val contactName: String,
    val status: InCallStatus,
    val inCallActionStatus: InCallActionStatus,
    val showMarketplaceFeature: Boolean = false,
    val isInternetAvailable: Boolean = true,
    val isCallStarted: Boolean = false,
    val permissionsToExplain: List<String>,
    val infoDialogModel: SettingsInfoDialogModel? = null,
    val showMyCallDidNotStart: Boolean = false,
    val showRoamingDialog: Boolean = false,
    val showExplanationDialog: Boolean = false,
) {
    /**
     * Hang-up from the app is offered only while the internet is reachable; no other field affects
     * it.
     */
    val canHangUpFromApp: Boolean get() = isInternetAvailable

    /**
     * The dialog stays visible while at least one permission remains listed; an empty list hides
     * it.
     */
    val isPermissionExplanationDialogVisible: Boolean
        get() = permissionsToExplain.isNotEmpty()

    companion object {
        // Fields left out here, such as isCallStarted and showExplanationDialog, take their false
        // defaults.
        fun initial(): PstnCallUiState = PstnCallUiState(
            phoneNumber = "",
            contactName = "",
            status = InCallStatus(),
            inCallActionStatus = InCallActionStatus(),
            showMarketplaceFeature = false,
            isInternetAvailable = true,
            permissionsToExplain = emptyList(),
            infoDialogModel = null,
            showRoamingDialog = false,
        )

        // Sample state with every field filled and the explanation dialog shown.
        fun preview() = PstnCallUiState(
            phoneNumber = "+31612345678",
            contactName = "John Doe",
            status = InCallStatus(
                0,
                "Calling...",
            ),
            inCallActionStatus = InCallActionStatus(
                false,
                false,
                false,
                false,
                false
            ),
            showMarketplaceFeature = true,
            isInternetAvailable = true,
            isCallStarted = false,
            permissionsToExplain = emptyList(),
            showExplanationDialog = true,
        )

        // Builds the dialog model from one title string resource and a list of three body string
        // resources.
        fun pstnCallInfoDialogData() = SettingsInfoDialogModel(
            R.string.pstn_call_info_dialog_title,
            listOf(
                R.string.pstn_call_info_dialog_01,
                R.string.pstn_call_info_dialog_02,
                R.string.pstn_call_info_dialog_03,
            ),
        )
    }
}
