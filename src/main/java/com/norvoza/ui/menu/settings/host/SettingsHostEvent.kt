/*
 * Commands the view model sends once to its host activity.
 */
package com.norvoza.ui.menu.settings.host

sealed class SettingsHostEvent {
    data object SetupNavigation : SettingsHostEvent()
}
