/*
 * Closed set of events the in-call screen can raise, so a handler can match them exhaustively with
 * when; every case but one is a payload-free singleton.
 */
package com.norvoza.ui.call

sealed class InCallAction {

    // Navigation state
    data object MinutesLeftClicked: InCallAction()
    data object AddCredits : InCallAction()
    data object MobileTopUp : InCallAction()
    data object ShareCredit : InCallAction()

    // Permission Explanation Dialog
    data object PermissionExplanationDialogContinueClicked : InCallAction()
    data object PermissionExplanationDialogDismissed : InCallAction()

    // Call
    data object ShowKeypad : InCallAction()
    data object MuteCall : InCallAction()
    data object TurnOnSpeaker : InCallAction()
    data object TurnOnBluetooth : InCallAction()
    /**
     * The only case with data: it carries an InCallStatus snapshot.
     */
    data class UpdateCallDuration(val status: InCallStatus) : InCallAction()
}
