/*
 * Sealed set of settings events whose only case is RequestPermissions, a singleton with no data.
 */
package com.norvoza.ui.menu.settings.settings

sealed class SettingsEvent {
    data object RequestPermissions : SettingsEvent()
}
