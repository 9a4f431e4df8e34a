/*
 * Closed set of navigation events from settings: going back, opening language settings with an
 * optional country, or asking for smart-call permission.
 */
package com.norvoza.ui.menu.settings.settings

import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel

sealed class SettingsNavigationState {
    data object NavigateBack : SettingsNavigationState()
    data class LanguageScreen(val countryDomainModel: CountryDomainModel?): SettingsNavigationState()
    data class NavigateToSmartCallPermission(val isInternationalSmartCallEnabled: Boolean) : SettingsNavigationState()
}
