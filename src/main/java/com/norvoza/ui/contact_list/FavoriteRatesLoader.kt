/*
 * Adds per-minute rates to each favorite contact, stores the new list through
 * updateFavoriteContacts, and then hands it to the block.
 */
package com.norvoza.ui.contact_list

import com.norvoza.R
import com.norvoza.domain.features.contacts.model.ContactModel

internal class FavoriteRatesLoader(
    private val list: List<ContactModel>,
    private val viewModel: ContactListViewModel,
    private val block: (List<ContactModel>) -> Unit,
) {
    suspend fun load() {
        val contactsWithRates =
            list.map { contact ->
                var icons: List<Int?> = contact.numberTypeIcons
                // If the rates lookup on the first number returns null, rates stays an empty list
                // and the icons are left unchanged.
                val rates =
                    viewModel.ratesManager.getPhoneNumberRates(contact.firstNumber)?.let {
                        listOf(
                            if (it.premium != null) {
                                icons = listOf(R.drawable.ic_premium)
                                it.premium to it.mobile
                            } else {
                                it.mobile to it.landline
                            },
                        )
                    }.orEmpty()
                contact.copy().apply {
                    ratesPerMin = rates
                    numberTypeIcons = icons
                }
            }
        // The suspending cache write finishes before the block sees the list.
        viewModel.favoriteContactCacheManager.updateFavoriteContacts(contactsWithRates)
        block(contactsWithRates)
    }
}
