package com.norvoza.ui.contact_list

import com.norvoza.domain.features.contacts.model.ContactModel

class ContactListFavoriteContactsLoader(
    private val viewModel: ContactListViewModel
) {
    // Falls back to the device favorites when the feature is enabled and no favorites are stored.
    fun invoke(): List<ContactModel> {
        val favoriteContacts =
            viewModel.favoriteContactCacheManager.getFavoriteContacts()
        // A null flag counts as disabled, so stored favorites are returned even when empty.
        return if (viewModel.showDeviceFavoritesFeatureFlag == true && favoriteContacts.isEmpty()) {
            viewModel.favoriteContactCacheManager.getDeviceFavoriteContacts()
        } else favoriteContacts
    }
}
