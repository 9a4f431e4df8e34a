/*
 * Holds the immutable snapshot that the contact details screen renders: the contact, its photo and
 * numbers, the country and currency codes, the rates, the feature flags and any permissions still
 * to be explained. Favorite status comes from a lookup function rather than a stored set. The
 * permission dialog's visibility is derived from the pending permission list. Two factories build
 * an empty starting state and a filled sample state.
 */
package com.norvoza.ui.contact_details

import android.graphics.Bitmap
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType

/**
 * Because isFavorite is a lambda, data-class equality compares it by reference, so two states that
 * differ only in lambda instances are unequal.
 */
data class ContactDetailsUiState(
    val contactModel: ContactModel?,
    val contactPhoto: Bitmap?,
    val countryCode: String,
    val currencyCode: String,
    val rates: List<Double?>?,
    val isFavorite: (String) -> Boolean,
    val numbers: List<NumberWithType>,
    val permissionsToExplain: List<String>,
    val isDeviceFavoriteFeatureEnabled: Boolean,
    val isMobileTopUpFeatureEnabled: Boolean,
    val multiplePhoneNumberContact: ContactModel? = null,
) {

    /**
     * This is computed on each read, so emptying permissionsToExplain hides the dialog without
     * another field to update.
     */
    val isPermissionExplanationDialogVisible: Boolean
        get() {
            return permissionsToExplain.isNotEmpty()
        }

    companion object {
        /**
         * The empty state has blank codes, null rates and an isFavorite that always returns false.
         */
        fun initial(): ContactDetailsUiState {
            return ContactDetailsUiState(
                contactModel = null,
                contactPhoto = null,
                countryCode = "",
                currencyCode = "",
                isFavorite = { false },
                numbers = listOf(),
                permissionsToExplain = listOf(),
                isDeviceFavoriteFeatureEnabled = false,
                isMobileTopUpFeatureEnabled = false,
                rates = null
            )
        }

        fun preview(): ContactDetailsUiState {
            return ContactDetailsUiState(
                contactModel = ContactModel(name = "Test User"),
                contactPhoto = null,
                countryCode = "NL",
                currencyCode = "EUR",
                isFavorite = { true },
                numbers = listOf(NumberWithType("+313246", "mobile")),
                permissionsToExplain = listOf(),
                isDeviceFavoriteFeatureEnabled = false,
                isMobileTopUpFeatureEnabled = false,
                rates = listOf(1.01)
            )
        }
    }
}
