/*
 * Suspends on the view model's getContactListWithRates for the given list and returns its result
 * unchanged.
 */
package com.norvoza.ui.contact_list

import com.norvoza.domain.features.contacts.model.ContactModel

internal class ContactsWithRatesLoader(
    private val viewModel: ContactListViewModel,
    private val list: List<ContactModel>,
) {
    suspend fun load() = viewModel.getContactListWithRates(list)
}
