/*
 * Keeps contacts, favourites and device favourites in local storage behind one injected singleton
 * that wraps three DAOs. Every method returning SourceResult catches any Exception and hands it
 * back as SourceResult.Error rather than throwing, so callers branch on the result type. Models
 * are turned into entities by ContactsDataMapper function values before writing. Reads return DAO
 * flows, and the two favourites reads rebuild FavoriteModel objects by hand and finish after their
 * first list.
 */
package com.norvoza.data.features.contacts.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.contacts.mapper.ContactsDataMapper
import com.norvoza.data.local.db.daos.ContactsDao
import com.norvoza.data.local.db.daos.DeviceFavoritesDao
import com.norvoza.data.local.db.daos.FavouritesDao
import com.norvoza.data.local.db.model.ContactEntity
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.FavoriteModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance is shared across injection sites, so the three DAO references are shared too.
 */
@Singleton
class ContactsLocalDataSource @Inject constructor(
    private val contactsDao: ContactsDao,
    private val favouritesDao: FavouritesDao,
    private val deviceFavoritesDao: DeviceFavoritesDao,
) {

    suspend fun clearAll(): SourceResult<Unit> =
        try {
            // Only the contacts table is cleared; favourites and device favourites rows stay.
            contactsDao.nukeTable()
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    suspend fun saveContacts(contacts: List<ContactModel>): SourceResult<Unit> =
        try {
            // The mapper is a function value passed straight to map, and the list becomes an array
            // because insertAll takes one; an empty input gives an empty array.
            val contactsEntities = contacts.map(ContactsDataMapper.contactModelToEntity).toTypedArray()
            contactsDao.insertAll(contactsEntities)
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    /**
     * Returns raw entities with no mapping and no take(1), so unlike the favourites reads this
     * flow keeps emitting whatever the DAO emits.
     */
    fun getAllContacts(): Flow<List<ContactEntity>> =
        contactsDao.getAllContacts()

    suspend fun addToFavorites(favoriteModel: FavoriteModel): SourceResult<Unit> =
        try {
            // favoriteModelToEntity is invoked explicitly on the single model before the insert.
            favouritesDao.addToFavorites(ContactsDataMapper.favoriteModelToEntity.invoke(favoriteModel))
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    suspend fun deleteFromFavorites(
        contactId: String?,
        number: String,
        userId: String,
    ): SourceResult<Unit> =
        try {
            // A null contactId reaches the DAO as an empty string, because the DAO parameter is
            // non-null.
            favouritesDao.deleteFromFavorites(contactId.orEmpty(), number, userId)
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    /**
     * Unlike the writes this is not suspend, so the DAO lookup runs on whichever thread calls it;
     * the Int is passed through unchanged.
     */
    fun getFavoriteFromDb(number: String, userId: String): SourceResult<Int> =
        try {
            val favoriteFromDB = favouritesDao.getFavoriteFromDB(number, userId)
            SourceResult.Success(favoriteFromDB)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    /**
     * The flow completes after its first list because of take(1), so later table changes are never
     * emitted. userId comes from the userId argument, not the stored row.
     */
    fun getAllFavorites(userId: String): Flow<List<FavoriteModel>> =
        favouritesDao.getAllFavoritesFromDB(userId).map {
            it.map { favorite ->
                FavoriteModel(
                    id = favorite.id,
                    contactId = favorite.contactId,
                    number = favorite.number,
                    name = favorite.contactName,
                    numberType = favorite.numberType,
                    userId = userId,
                )
            }
        }.take(1)

    suspend fun addUserNameToFavorites(userName: String): SourceResult<Unit> =
        try {
            // Only the name is passed, with no id or user argument, so which rows change is
            // decided inside the DAO.
            favouritesDao.addUsernameToFavorites(userName)
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    suspend fun updateFavoriteInDatabaseById(
        favoriteId: Int,
        number: String,
        name: String,
        numberType: String,
        userName: String,
    ): SourceResult<Unit> =
        try {
            // All five values go to the DAO in one call that targets the row by favoriteId.
            favouritesDao.updateFavoriteById(favoriteId, number, name, numberType, userName)
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    // Фавориты устройства
    fun getAllDeviceFavorites(userId: String): Flow<List<FavoriteModel>> {
        // Same shape as getAllFavorites, including take(1) and taking userId from the argument,
        // but it also copies rates and numbers from the device entity.
        return deviceFavoritesDao.getAllFavoritesFromDB(userId).map {
            it.map { favorite ->
                FavoriteModel(
                    id = favorite.id,
                    contactId = favorite.contactId,
                    number = favorite.number,
                    name = favorite.contactName,
                    numberType = favorite.numberType,
                    userId = userId,
                    rates = favorite.rates,
                    numbers = favorite.numbers,
                )
            }
        }.take(1)
    }

    suspend fun deleteAllDeviceFavorites(userId: String): SourceResult<Unit> =
        try {
            // Removes the device favourites for this userId only; the other favourites table is
            // not touched.
            deviceFavoritesDao.deleteAllFavorites(userId)
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    suspend fun insertDeviceFavorite(favoriteModel: FavoriteModel): SourceResult<Unit> =
        try {
            deviceFavoritesDao.addToFavorites(
                ContactsDataMapper.favoriteModelToDeviceEntity.invoke(
                    favoriteModel,
                ),
            )
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    suspend fun saveDeviceFavorites(list: List<FavoriteModel>): SourceResult<Unit> =
        try {
            // Uses the device-entity mapper, not the one addToFavorites uses, so these rows land
            // in the device favourites table.
            deviceFavoritesDao.insertAll(list.map(ContactsDataMapper.favoriteModelToDeviceEntity).toTypedArray())
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    suspend fun replaceAllDeviceFavorites(username: String, list: List<FavoriteModel>): SourceResult<Unit> =
        try {
            val entityList = list.map(ContactsDataMapper.favoriteModelToDeviceEntity)
            // The DAO receives a List here, not an array, along with the username that scopes the
            // replacement.
            deviceFavoritesDao.replaceAllFavorites(username, entityList)
            SourceResult.Success(Unit)
        } catch (e: Exception) {
            // The only failure path that logs, naming the username before the error is returned.
            Timber.e(e, "Failed to replace all device favorites for user: $username")
            SourceResult.Error(e)
        }
}
