/*
 * Passes contact id, number and user id, in that order, to ContactsRepository.deleteFromFavorites;
 * all three are Strings, so the compiler won't catch swapped arguments.
 */
package com.norvoza.domain.features.contacts.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import javax.inject.Inject

class DeleteFromFavoritesUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository
) {
    suspend operator fun invoke(contactId: String, number: String, userId: String): SourceResult<Unit> {
        return contactsRepository.deleteFromFavorites(contactId, number, userId)
    }
}
