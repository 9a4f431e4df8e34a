/*
 * Screen state holds the chosen country model, which may be null, and the list to show; initial()
 * starts with an empty list and nothing selected.
 */
package com.norvoza.ui.menu.language

import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel

data class ChangeLanguageUiState(
    val selectedLanguage: CountryDomainModel?,
    val languages: List<CountryDomainModel>
) {
    companion object {
        fun initial() = ChangeLanguageUiState(
            selectedLanguage = null,
            languages = emptyList()
        )
        /**
         * Fixed sample data whose selected entry equals the first list item under data-class
         * equality.
         */
        fun preview() = ChangeLanguageUiState(
            selectedLanguage = CountryDomainModel("Netherlands", "NL", "flag_path"),
            languages = listOf(
                CountryDomainModel("Netherlands", "NL", "flag_path"),
                CountryDomainModel("United States", "US", "flag_path"),
                CountryDomainModel("United Kingdom", "UK", "flag_path")
            )
        )
    }
}
