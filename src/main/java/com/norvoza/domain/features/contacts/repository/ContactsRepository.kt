/*
 * Contract for storing contacts and two sets of favorites, plain favorites and device favorites,
 * each looked up by a user id or username. Changes are suspend functions that return a
 * SourceResult, and list reads are exposed as Flows.
 */
package com.norvoza.domain.features.contacts.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.db.model.ContactEntity
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.FavoriteModel
import kotlinx.coroutines.flow.Flow

interface ContactsRepository {

    suspend fun saveContacts(contacts: List<ContactModel>): SourceResult<Unit>

    fun getAllContacts(): Flow<List<ContactEntity>>

    suspend fun addToFavorites(favoriteModel: FavoriteModel): SourceResult<Unit>

    suspend fun addUserNameToFavorites(userName: String): SourceResult<Unit>

    suspend fun saveDeviceFavorites(list: List<FavoriteModel>): SourceResult<Unit>

    suspend fun insertDeviceFavorite(favoriteModel: FavoriteModel): SourceResult<Unit>

    suspend fun replaceAllDeviceFavorites(username: String, list: List<FavoriteModel>): SourceResult<Unit>

    fun getAllFavorites(userId: String): Flow<List<FavoriteModel>>

    suspend fun deleteFromFavorites(contactId: String, number: String, userId: String): SourceResult<Unit>

    fun getAllDeviceFavorites(userId: String): Flow<List<FavoriteModel>>

    suspend fun deleteAllDeviceFavorites(userId: String): SourceResult<Unit>

    /**
     * Picks the row by an Int favoriteId and takes the new number, name, number type and user name
     * as separate Strings.
     */
    suspend fun updateFavoriteInDatabaseById(
        favoriteId: Int,
        number: String,
        name: String,
        numberType: String,
        userName: String
    ): SourceResult<Unit>

    /**
     * This lookup is not suspend, so callers can run it without a coroutine; it returns a
     * SourceResult of Int.
     */
    fun getFavoriteFromDb(number: String, userId: String): SourceResult<Int>

    suspend fun clearAll(): SourceResult<Unit>
}
