/*
 * Implements the domain ContactsRepository by forwarding each call, with its arguments unchanged,
 * to ContactsLocalDataSource and returning that result as is. It keeps no state and maps nothing,
 * so what happens on empty lists, unknown ids or failures is whatever the data source reports
 * through SourceResult or emits on its flows. Favourites come in two sets, user favourites and
 * device favourites, each handled by its own group of methods.
 */
package com.norvoza.data.features.contacts.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.contacts.datasource.ContactsLocalDataSource
import com.norvoza.data.local.db.model.ContactEntity
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.FavoriteModel
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ContactsRepositoryImpl @Inject constructor(private val contactsLocalDataSource: ContactsLocalDataSource) :
    ContactsRepository {

    override suspend fun clearAll(): SourceResult<Unit> = contactsLocalDataSource.clearAll()
    override suspend fun saveContacts(contacts: List<ContactModel>): SourceResult<Unit> =
        contactsLocalDataSource.saveContacts(contacts)

    /**
     * Returns database entities, not ContactModel, so callers that need domain models must map
     * them, for example with ContactsDataMapper.contactEntityToModel.
     */
    override fun getAllContacts(): Flow<List<ContactEntity>> =
        contactsLocalDataSource.getAllContacts()

    override suspend fun addToFavorites(favoriteModel: FavoriteModel): SourceResult<Unit> =
        contactsLocalDataSource.addToFavorites(favoriteModel)

    override suspend fun deleteFromFavorites(
        contactId: String,
        number: String,
        userId: String
    ): SourceResult<Unit> =
        contactsLocalDataSource.deleteFromFavorites(contactId, number, userId)

    /**
     * Not a suspend function, so the lookup runs on the caller's thread; what the Int means is set
     * by the data source.
     */
    override fun getFavoriteFromDb(number: String, userId: String): SourceResult<Int> =
        contactsLocalDataSource.getFavoriteFromDb(number, userId)

    override fun getAllFavorites(userId: String): Flow<List<FavoriteModel>> =
        contactsLocalDataSource.getAllFavorites(userId)

    /**
     * Only the user name is passed; which favourites receive it is decided by the data source.
     */
    override suspend fun addUserNameToFavorites(userName: String): SourceResult<Unit> =
        contactsLocalDataSource.addUserNameToFavorites(userName)

    override suspend fun updateFavoriteInDatabaseById(
        favoriteId: Int,
        number: String,
        name: String,
        numberType: String,
        userName: String
    ): SourceResult<Unit> =
        contactsLocalDataSource.updateFavoriteInDatabaseById(
            favoriteId,
            number,
            name,
            numberType,
            userName
        )

    override fun getAllDeviceFavorites(userId: String): Flow<List<FavoriteModel>> =
        contactsLocalDataSource.getAllDeviceFavorites(userId)

    override suspend fun deleteAllDeviceFavorites(userId: String): SourceResult<Unit> =
        contactsLocalDataSource.deleteAllDeviceFavorites(userId = userId)

    override suspend fun insertDeviceFavorite(favoriteModel: FavoriteModel): SourceResult<Unit> =
        contactsLocalDataSource.insertDeviceFavorite(favoriteModel)

    override suspend fun saveDeviceFavorites(list: List<FavoriteModel>): SourceResult<Unit> =
        contactsLocalDataSource.saveDeviceFavorites(list)

    /**
     * Takes the user name and the new list together so the replacement happens in one data-source
     * call, rather than the caller pairing deleteAllDeviceFavorites with saveDeviceFavorites.
     */
    override suspend fun replaceAllDeviceFavorites(
        username: String,
        list: List<FavoriteModel>
    ): SourceResult<Unit> =
        contactsLocalDataSource.replaceAllDeviceFavorites(
            username,
            list
        )
}
