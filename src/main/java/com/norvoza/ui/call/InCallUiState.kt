/*
 * Holds the immutable snapshot an in-call screen renders: caller identity, call and control
 * status, the action buttons to show, permissions awaiting an explanation, and optional minutes
 * left and connection quality. The dialog flag is computed from the permissions list rather than
 * stored, so clearing that list is enough to hide it. The companion supplies a blank starting
 * state and a fully populated sample, with the sample using the shared button list.
 */
package com.norvoza.ui.call

import com.norvoza.R
import com.norvoza.shared.domain.webrtc.model.CallConnectionQuality

data class InCallUiState(
    val phoneNumber: String,
    val contactName: String,
    val status: InCallStatus,
    val inCallActionStatus: InCallActionStatus,
    val callActions: List<InCallActionData>,
    val permissionsToExplain: List<String>,
    val minutesLeft: Int? = null,
    val connectionQuality: CallConnectionQuality? = null,
    val showMarketplaceFeature: Boolean = false,
    val connectionQualityScore: Double? = null,
) {
    /**
     * An empty list hides the dialog; a list with even one permission shows it.
     */
    val isPermissionExplanationDialogVisible: Boolean
        get() = permissionsToExplain.isNotEmpty()

    companion object {
        // Built on first access and then reused by every reader, in the order mute, keypad,
        // speaker, Bluetooth.
        val callActions: List<InCallActionData> by lazy {
            listOf(
                InCallActionData(icon = R.drawable.ic_microphone, title = R.string.in_call_mute),
                InCallActionData(icon = R.drawable.ic_keypad_in_call, title = R.string.in_call_keypad),
                InCallActionData(icon = R.drawable.ic_speaker, title = R.string.in_call_speaker),
                InCallActionData(icon = R.drawable.ic_bluetooth, title = R.string.in_call_bluetooth),
            )
        }

        // Carries no action buttons, so no controls show until a later state supplies a non-empty
        // list.
        fun initial(): InCallUiState =
            InCallUiState(
                phoneNumber = "",
                contactName = "",
                status = InCallStatus(),
                inCallActionStatus = InCallActionStatus(),
                callActions = emptyList(),
                permissionsToExplain = emptyList(),
            )

        // Sets every optional field, whereas initial() leaves them null or false.
        fun preview() =
            InCallUiState(
                phoneNumber = "+31612345678",
                contactName = "John Doe",
                status = InCallStatus(0, status = "Calling..."),
                inCallActionStatus =
                    InCallActionStatus(
                        muted = false,
                        speakerOn = false,
                        bluetoothOn = false,
                        keypadVisible = false,
                    ),
                callActions = callActions,
                permissionsToExplain = emptyList(),
                minutesLeft = 33,
                connectionQuality = CallConnectionQuality.GOOD,
                showMarketplaceFeature = true,
                connectionQualityScore = 4.5,
            )
    }
}
