/*
 * The closed set of destinations the contact list can navigate to, each carrying only the data
 * that destination needs.
 */
package com.norvoza.ui.contact_list

import com.norvoza.domain.features.contacts.model.ContactModel

sealed class ContactListNavigationState {
    /**
     * Both fields are nullable, so this state can be built without a known number or name.
     */
    data class InCallScreen(val currentPhoneNumber: String?, val contactName: String?) : ContactListNavigationState()
    data class ContactDetailsScreen(val contactModel: ContactModel) : ContactListNavigationState()
    data class ShareCreditScreen(val firstNumber: String) : ContactListNavigationState()
    data object BuyCreditsScreen  : ContactListNavigationState()
}
