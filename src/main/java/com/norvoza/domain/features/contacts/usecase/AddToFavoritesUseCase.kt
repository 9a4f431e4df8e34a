/*
 * Injectable use case that passes one FavoriteModel to ContactsRepository.addToFavorites and
 * returns its SourceResult unchanged; callers invoke the instance like a function from a
 * coroutine.
 */
package com.norvoza.domain.features.contacts.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.contacts.model.FavoriteModel
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import javax.inject.Inject

class AddToFavoritesUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository
) {
    suspend operator fun invoke(favoriteModel: FavoriteModel): SourceResult<Unit> {
        return contactsRepository.addToFavorites(favoriteModel)
    }
}
