/*
 * Defines every event the call settings screen can send: dialog clicks and dismissals, taps on the
 * two info items, and two toggle events that carry the switch's new checked state.
 */
package com.norvoza.ui.menu.call_settings.settings

sealed class CallSettingsScreenAction {

    data object InfoDialogButtonClicked : CallSettingsScreenAction()

    data object PermissionExplanationDialogContinueClicked : CallSettingsScreenAction()

    data object PermissionExplanationDialogDismissed : CallSettingsScreenAction()

    data object InternationalSmartCallInfoClicked : CallSettingsScreenAction()

    data object SmartTopUpInfoClicked : CallSettingsScreenAction()

    data class SmartTopUpToggle(val isChecked: Boolean) : CallSettingsScreenAction()

    data class InternationalSmartCallToggle(val isChecked: Boolean) : CallSettingsScreenAction()
}
