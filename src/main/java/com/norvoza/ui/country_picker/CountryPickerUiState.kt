/*
 * Holds what the country picker screen renders: a loading flag, the visible country list and the
 * search text.
 */
package com.norvoza.ui.country_picker

import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel

data class CountryPickerUiState(
    val isLoading: Boolean,
    val countries: List<CountryDomainModel>,
    val query: String,
) {
    companion object {
        /**
         * Loading state with no countries, shown until the supported list arrives.
         */
        fun initial() = CountryPickerUiState(
            isLoading = true,
            countries = emptyList(),
            query = "",
        )

        /**
         * Fixed, already loaded sample with three countries and no query.
         */
        fun preview() = CountryPickerUiState(
            isLoading = false,
            countries = listOf(
                CountryDomainModel(countryName = "Netherlands", countryCode = "NL"),
                CountryDomainModel(countryName = "Nigeria", countryCode = "NG"),
                CountryDomainModel(countryName = "South Africa", countryCode = "ZA"),
            ),
            query = "",
        )
    }
}
