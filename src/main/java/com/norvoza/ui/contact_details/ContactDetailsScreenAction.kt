/*
 * Defines the closed set of user events that the contact details screen can emit. Most are
 * parameterless singletons, and a few carry the contact or number they concern. Because the class
 * is sealed, a `when` over these actions can be exhaustive without an else branch.
 */
package com.norvoza.ui.contact_details

import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType

sealed class ContactDetailsScreenAction {
    data object MobileTopUpClicked : ContactDetailsScreenAction()
    data object ShareCreditClicked : ContactDetailsScreenAction()
    /**
     * Pairs the favorite flag with the single number it applies to, so the event never refers to
     * the whole contact.
     */
    data class FavoriteClicked(val isFavorite: Boolean, val numberWithType: NumberWithType) :
        ContactDetailsScreenAction()

    data object BackClicked : ContactDetailsScreenAction()
    data object PhoneNumberSelectorDialogDismissed : ContactDetailsScreenAction()

    data object PermissionExplanationDialogDismissed : ContactDetailsScreenAction()
    data object PermissionExplanationDialogContinueClicked : ContactDetailsScreenAction()

    data class ContactClicked(val contact: ContactModel) : ContactDetailsScreenAction()
    data class SelectPhoneNumberClicked(val numberWithType: NumberWithType) : ContactDetailsScreenAction()
}
