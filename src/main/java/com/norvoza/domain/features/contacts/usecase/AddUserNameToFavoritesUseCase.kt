/*
 * Injectable use case whose suspend invoke passes a user name to
 * ContactsRepository.addUserNameToFavorites and returns that SourceResult unchanged.
 */
package com.norvoza.domain.features.contacts.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import javax.inject.Inject

class AddUserNameToFavoritesUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository
) {
    suspend operator fun invoke(userName: String): SourceResult<Unit> {
        return contactsRepository.addUserNameToFavorites(userName)
    }
}
