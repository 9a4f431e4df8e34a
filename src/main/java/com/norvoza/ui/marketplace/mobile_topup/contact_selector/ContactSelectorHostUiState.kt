/*
 * Holds the display state for a two-tab screen where the user either picks a contact or types a
 * phone number for a selected country. The dialog check derives visibility from the queued
 * permission list.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector

import com.norvoza.R
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel

/**
 * Defaults give an empty, non-loading state where permission is assumed granted and the number is
 * assumed valid.
 */
data class ContactSelectorHostUiState(
    val tabs: List<Int> = listOf(
        R.string.marketplace_contacts_tab_title,
        R.string.marketplace_enter_phone_number_tab_title
    ),
    val contacts: List<ContactModel> = emptyList(),
    val query: String = "",
    val countryCode: String = "",
    val loading: Boolean = false,
    val hasContacts: Boolean = false,
    val shouldShowKeyboard: Boolean = false,
    val isContactsPermissionGranted: Boolean = true,
    val multiplePhoneNumberContact: ContactModel? = null,
    val phoneNumber: String? = null,
    val selectedCountry: CountryDomainModel? = null,
    val isPhoneNumberValid: Boolean = true,
    val permissionsToExplain: List<String> = emptyList()
) {
    companion object {
        fun initial(): ContactSelectorHostUiState = ContactSelectorHostUiState()
        /**
         * Only the phone number and country are set; every other field keeps its default.
         */
        fun preview() = ContactSelectorHostUiState(
            phoneNumber = "8030000000",
            selectedCountry = CountryDomainModel(
                countryName = "Nigeria",
                countryCode = "NG",
                countryCallingCode = "234"
            )
        )
    }

    /**
     * True while at least one permission is queued, so emptying the list hides the dialog.
     */
    fun isPermissionExplanationDialogVisible(): Boolean {
        return permissionsToExplain.isNotEmpty()
    }
}
