/*
 * Updates one stored favorite, chosen by its Int id, with a new number, name, number type and user
 * name via ContactsRepository.
 */
package com.norvoza.domain.features.contacts.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import javax.inject.Inject

class UpdateFavoriteByIdUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository
) {
    suspend operator fun invoke(
        favoriteId: Int,
        number: String,
        name: String,
        numberType: String,
        userName: String
    ): SourceResult<Unit> {
        // Arguments pass by position in the interface's order; the four Strings can be swapped
        // without a compile error.
        return contactsRepository.updateFavoriteInDatabaseById(
            favoriteId,
            number,
            name,
            numberType,
            userName
        )
    }
}
