/*
 * Sealed set of actions the PSTN call screen can send, so a `when` over them can be exhaustive.
 * Every action is a data object except UpdateCallDuration, which wraps an InCallStatus. The rest
 * cover credit, info, roaming, explanation and permission dialog choices.
 */
package com.norvoza.ui.call.pstn

import com.norvoza.ui.call.InCallStatus

sealed class PstnCallAction {
    data object MobileTopUp : PstnCallAction()
    data object AddCredits : PstnCallAction()
    data object ShareCredit : PstnCallAction()
    data class UpdateCallDuration(val status: InCallStatus) : PstnCallAction()
    data object InfoDialogButtonClicked : PstnCallAction()
    data object MyCallDidNotStartClicked : PstnCallAction()
    data object RoamingDialogContinuePstnClicked : PstnCallAction()
    data object RoamingDialogSwitchToInternetCallClicked : PstnCallAction()
    data object ExplanationDialogContinueClicked : PstnCallAction()
    data object ExplanationDialogDismiss : PstnCallAction()
    data object PermissionExplanationDialogContinueClicked : PstnCallAction()
    data object PermissionExplanationDialogDismissed : PstnCallAction()
}
