package com.norvoza.domain.features.contacts.usecase

import com.norvoza.domain.features.contacts.model.FavoriteModel
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Use case to retrieve a list of favorite contacts.
 * Depends on [ContactsRepository] to fetch data.
 */
class GetAllFavoritesUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository
) {

    /**
     * Retrieves a Flow emitting a list of [FavoriteModel] representing favorite contacts.
     *
     * @return Flow emitting a list of [FavoriteModel] representing favorite contacts.
     */
    operator fun invoke(userId: String): Flow<List<FavoriteModel>> {
        // The user id is passed through unchanged. Which favorites are emitted, and when, depends
        // on the repository's Flow.
        return contactsRepository.getAllFavorites(userId = userId)
    }
}
