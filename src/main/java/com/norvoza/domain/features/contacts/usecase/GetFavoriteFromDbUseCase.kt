/*
 * Looks up a favorite by number and user id and returns the repository's SourceResult of Int;
 * being non-suspend, it runs on the caller's thread.
 */
package com.norvoza.domain.features.contacts.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import javax.inject.Inject

class GetFavoriteFromDbUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository
) {
    operator fun invoke(number: String, userId: String): SourceResult<Int> {
        return contactsRepository.getFavoriteFromDb(number, userId)
    }
}
