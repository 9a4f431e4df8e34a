/*
 * Lists each user input that the contact selector host screen reports. Plain clicks and dialog
 * dismissals are objects with no data. Contact picks, typed phone text, tab selection by index and
 * search edits are data classes that carry the value they changed.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector

import com.norvoza.domain.features.contacts.model.ContactModel

sealed class ContactSelectorHostScreenAction {
    data object ContinueClicked : ContactSelectorHostScreenAction()
    data object CountrySelectorClicked : ContactSelectorHostScreenAction()
    data object GoToSettingsClicked : ContactSelectorHostScreenAction()
    data object PermissionExplanationDialogContinueClicked : ContactSelectorHostScreenAction()
    data object PermissionExplanationDialogDismissed : ContactSelectorHostScreenAction()
    data object PhoneNumberSelectorDialogDismissed : ContactSelectorHostScreenAction()
    data class ContactClicked(val contact: ContactModel) : ContactSelectorHostScreenAction()
    data class EnterPhoneTextChanged(val text: String): ContactSelectorHostScreenAction()
    data class TabSelected(val index: Int): ContactSelectorHostScreenAction()
    data class SearchQueryChanged(val query: String): ContactSelectorHostScreenAction()
}
