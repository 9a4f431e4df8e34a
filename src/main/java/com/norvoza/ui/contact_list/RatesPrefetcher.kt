/*
 * Puts the phone strings of every number of every contact into one flat list and asks the rates
 * manager to prefetch rate lists for them.
 */
package com.norvoza.ui.contact_list

import com.norvoza.domain.features.contacts.model.ContactModel

internal class RatesPrefetcher(
    private val viewModel: ContactListViewModel,
    private val list: List<ContactModel>,
) {
    suspend fun load() {
        viewModel.ratesManager.prefetchRateListsForNumbers(list.flatMap { it.numbers.map { phoneNumber -> phoneNumber.phone } })
    }
}
