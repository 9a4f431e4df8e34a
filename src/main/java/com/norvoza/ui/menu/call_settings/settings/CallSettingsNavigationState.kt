/*
 * Settings screen destinations; the permission case carries the international smart call flag for
 * the result handler.
 */
package com.norvoza.ui.menu.call_settings.settings

sealed class CallSettingsNavigationState {
    data object NavigateBack : CallSettingsNavigationState()
    data class NavigateToSmartCallPermission(
        val isInternationalSmartCallEnabled: Boolean
    ) : CallSettingsNavigationState()
}
