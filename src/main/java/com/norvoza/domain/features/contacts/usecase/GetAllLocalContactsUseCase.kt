/*
 * Non-suspending use case that returns ContactsRepository's Flow of ContactEntity lists directly,
 * leaving collection and threading to the caller.
 */
package com.norvoza.domain.features.contacts.usecase

import com.norvoza.data.local.db.model.ContactEntity
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetAllLocalContactsUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository
) {
    operator fun invoke(): Flow<List<ContactEntity>> {
        return contactsRepository.getAllContacts()
    }
}
