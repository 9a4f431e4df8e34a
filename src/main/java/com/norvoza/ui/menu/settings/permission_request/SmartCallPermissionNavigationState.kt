/*
 * Sealed set of one-shot navigation commands for the smart call permission screen; only the result
 * variant also carries whether the feature ended up enabled.
 */
package com.norvoza.ui.menu.settings.permission_request

sealed class SmartCallPermissionNavigationState {
    data object NavigateToAppSettings : SmartCallPermissionNavigationState()
    data object NavigateToPhoneSettings : SmartCallPermissionNavigationState()
    data object NavigateBack : SmartCallPermissionNavigationState()
    data class SetResultAndNavigateBack(val isEnabled: Boolean) : SmartCallPermissionNavigationState()
}
