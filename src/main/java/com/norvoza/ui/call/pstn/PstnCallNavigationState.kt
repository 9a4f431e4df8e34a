/*
 * Lists the next destinations of the PSTN call screen. Three carry the phone number, and one just
 * finishes and goes back.
 */
package com.norvoza.ui.call.pstn

sealed class PstnCallNavigationState {
    data class OpenNativeDialer(
        val phoneNumber: String,
    ) : PstnCallNavigationState()

    data class NavigateToWebRtcCall(
        val phoneNumber: String,
    ) : PstnCallNavigationState()

    data class StartNativeCall(
        val phoneNumber: String,
    ) : PstnCallNavigationState()

    data object FinishActivityAndNavigateBack : PstnCallNavigationState()
}
