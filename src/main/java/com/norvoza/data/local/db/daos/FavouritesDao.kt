/*
 * Keeps each user's favorites with soft deletion: isDeleted = 1 hides a row, and reads return only
 * the visible rows for one username. Rows are added one at a time, replacing any with the same
 * key. Rows stored under a fixed placeholder username can later be moved to a real user.
 */
package com.norvoza.data.local.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvoza.data.local.db.model.FavouriteEntity
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.Throws

@Dao
interface FavouritesDao {

    @Query("SELECT * FROM FavouriteEntity WHERE isDeleted = 0 AND username = :username")
    fun getAllFavoritesFromDB(username: String): Flow<List<FavouriteEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addToFavorites(favouriteBeforeMigration: FavouriteEntity)

    @Query("UPDATE FavouriteEntity SET id = :favoriteId, contactNumber = :number, contactName = :name, contactNumberType = :numberType, username = :username WHERE id = :favoriteId")
    suspend fun updateFavoriteById(favoriteId: Int, number: String, name: String, numberType: String, username: String)

    /**
     * Both the contact id and the number must match, so the same number saved under another
     * contact stays visible.
     */
    @Query("UPDATE FavouriteEntity SET isDeleted = 1 WHERE contactNumber = :number AND contactId = :contactId AND username = :username")
    suspend fun deleteFromFavorites(contactId: String, number: String, username: String)

    @Query("UPDATE FavouriteEntity SET isDeleted = 1 WHERE id = :id AND username = :username")
    suspend fun deleteFromFavorites(id: Int, username: String)

    // Note: This should be renamed. It doesn't delete all favorites. It basically just clears the list
    @Query("UPDATE FavouriteEntity SET isDeleted = 1 WHERE username = :username")
    suspend fun clearFavoritesCurrentUser(username: String)


    // Assigns the given username to favorites stored under the placeholder username
    @Throws(Exception::class)
    @Query("UPDATE FavouriteEntity SET username = :username WHERE username = 'xyz'")
    suspend fun addUsernameToFavorites(username: String)

    /**
     * Not suspend, so it blocks the calling thread, and it also matches rows already marked
     * deleted.
     */
    @Query("SELECT id FROM FavouriteEntity WHERE contactNumber = :contactNumber AND username = :username")
    fun getFavoriteFromDB(contactNumber: String, username: String): Int

    /**
     * Removes the rows of every user for good, unlike the soft deletes above.
     */
    @Query("DELETE FROM FavouriteEntity")
    suspend fun nukeTable()

}
