/*
 * Closed set of inputs the settings screen can send: toggle actions carry the new checked state,
 * while the objects mark info taps, dialog buttons, a refresh or a language-settings request.
 */
package com.norvoza.ui.menu.settings.settings

sealed class SettingsScreenAction {

    data class SmartTopUpToggle(val isChecked: Boolean) : SettingsScreenAction()

    data object SmartTopUpInfoClicked : SettingsScreenAction()

    data class AnonymousCallingToggle(val isChecked: Boolean) : SettingsScreenAction()

    data object AnonymousCallIngInfoClicked : SettingsScreenAction()

    data class SmartCallToggle(val isChecked: Boolean): SettingsScreenAction()

    data object SmartCallInfoClicked : SettingsScreenAction()

    data object InternationalSmartCallInfoClicked : SettingsScreenAction()

    data object RefreshPage : SettingsScreenAction()

    data object InfoDialogButtonClicked : SettingsScreenAction()

    /**
     * The permission explanation dialog's two outcomes are separate actions, so dismissing and
     * continuing can be told apart.
     */
    data object PermissionExplanationDialogDismissed: SettingsScreenAction()
    data object PermissionExplanationDialogContinueClicked: SettingsScreenAction()

    data class InternationalSmartCallToggle(val isChecked: Boolean) : SettingsScreenAction()

    data object GoToLanguageSettings : SettingsScreenAction()

    /**
     * These are plain objects, so unlike the data objects above, their toString gives the default
     * class-and-hash form.
     */
    object SmartCallConfirmEnableYesClicked : SettingsScreenAction()
    object SmartCallConfirmEnableNoClicked : SettingsScreenAction()
}
