/*
 * Sealed event type with one case, a singleton that requests permissions.
 */
package com.norvoza.ui.menu.call_settings.settings

/**
 * Sealed, so a when over these events can be exhaustive.
 */
sealed class CallSettingsEvent {

    data object RequestPermissions : CallSettingsEvent()

}
