/*
 * A closed set of one-off actions the contact list can request; only the share-credit event
 * carries data, the chosen contact.
 */
package com.norvoza.ui.contact_list

import com.norvoza.domain.features.contacts.model.ContactModel

sealed class ContactListEvent {
    data object RequestCallPermissions : ContactListEvent()
    data object RequestContactListPermissions : ContactListEvent()
    data object StartSyncAdapter : ContactListEvent()
    data class ShowShareCreditDialog(val contactModel: ContactModel) : ContactListEvent()
}
