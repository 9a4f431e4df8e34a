/*
 * Acts as a flow collector that sends each emitted favorites list either straight to the callback
 * or through the view model's loadFavoriteRates.
 */
package com.norvoza.ui.contact_list

import com.norvoza.domain.features.contacts.model.ContactModel

import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteContactsCollector(
    private val showDeviceFavoritesFeature: Boolean,
    private val callback: (List<ContactModel>) -> Unit,
    private val viewModel: ContactListViewModel,
) : FlowCollector<List<ContactModel>> {
    override suspend fun emit(value: List<ContactModel>) {
        // An empty list skips rate loading only when the feature flag is on; with the flag off, an
        // empty list still goes through loadFavoriteRates.
        if (value.isEmpty() && showDeviceFavoritesFeature) {
            callback(emptyList())
        } else {
            viewModel.loadFavoriteRates(value) { favoriteContactsWithRates ->
                callback(favoriteContactsWithRates)
            }
        }
    }
}
