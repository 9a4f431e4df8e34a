/*
 * Models user events from the contact list screen as one sealed type, so a `when` over it can
 * cover every case.
 */
package com.norvoza.ui.contact_list

import com.norvoza.domain.features.contacts.model.ContactModel

/**
 * Sealed class  to define all possible  actions for the contact list screen
 */
sealed class ContactListScreenAction {
    data class SearchQueryChanged(val query: String): ContactListScreenAction()
    data class ContactClicked(val contact: ContactModel): ContactListScreenAction()
    data object BuyCreditClicked: ContactListScreenAction()
    /**
     * These three actions have no payload and cover the permission explanation dialog and the jump
     * to settings.
     */
    data object PermissionExplanationDialogContinueClicked: ContactListScreenAction()
    data object PermissionExplanationDialogDismissed: ContactListScreenAction()
    data object GoToSettingsClicked: ContactListScreenAction()

}
