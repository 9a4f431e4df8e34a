/*
 * Hands a list of contacts that carry rates to the view model's contacts cache manager in one
 * suspending call.
 */
package com.norvoza.ui.contact_list

import com.norvoza.domain.features.contacts.model.ContactModel

internal class ContactsCacheUpdater(
    private val viewModel: ContactListViewModel,
    private val contactsWithRates: List<ContactModel>,
) {
    suspend fun load() {
        viewModel.contactsCacheManager.updateContacts(contactsWithRates, true)
    }
}
