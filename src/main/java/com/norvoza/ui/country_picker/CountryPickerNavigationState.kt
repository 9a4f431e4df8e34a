/*
 * Navigation commands the country picker view model sends to its screen.
 */
package com.norvoza.ui.country_picker

import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel

sealed class CountryPickerNavigationState {
    /**
     * Carries the selected country along with the navigate-back command.
     */
    data class SetResultAndNavigateBack(val countryDomainModel: CountryDomainModel) :
        CountryPickerNavigationState()

    data object FinishActivity : CountryPickerNavigationState()
    data object NavigateBack: CountryPickerNavigationState()
}
