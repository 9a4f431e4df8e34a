/*
 * Suspend use case that hands a whole list of ContactModel to ContactsRepository.saveContacts in
 * one call and returns a single SourceResult for the entire list.
 */
package com.norvoza.domain.features.contacts.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import javax.inject.Inject

class SaveContactsLocallyUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository
) {
    suspend operator fun invoke(contacts: List<ContactModel>): SourceResult<Unit> {
        return contactsRepository.saveContacts(contacts)
    }
}
