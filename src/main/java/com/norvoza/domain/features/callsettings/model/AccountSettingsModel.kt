/*
 * Carries the anonymous calling on/off state that the repository reads and saves.
 */
package com.norvoza.domain.features.callsettings.model

data class AccountSettingsModel(
        val anonymousCallingEnabled: Boolean
)
