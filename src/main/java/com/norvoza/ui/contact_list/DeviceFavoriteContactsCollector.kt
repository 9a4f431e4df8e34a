/*
 * Acts as a flow collector that passes each emitted contact list to the view model's
 * loadDeviceFavoriteRates and forwards the rated list that comes back to the callback.
 */
package com.norvoza.ui.contact_list

import com.norvoza.domain.features.contacts.model.ContactModel

import kotlinx.coroutines.flow.FlowCollector

internal class DeviceFavoriteContactsCollector(
    private val viewModel: ContactListViewModel,
    private val callback: (List<ContactModel>) -> Unit,
) : FlowCollector<List<ContactModel>> {
    override suspend fun emit(value: List<ContactModel>) {
        viewModel.loadDeviceFavoriteRates(value) { favoriteContactsWithRates ->
            callback(favoriteContactsWithRates)
        }
    }
}
