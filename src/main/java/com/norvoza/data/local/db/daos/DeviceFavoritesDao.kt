/*
 * Keeps each user's device favorites with soft deletion: isDeleted = 1 hides a row, and reads
 * return only the visible rows for one username. replaceAllFavorites swaps a user's whole list in
 * one transaction by hiding that user's rows and then inserting the new ones.
 */
package com.norvoza.data.local.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.norvoza.data.local.db.model.DeviceFavoriteEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DeviceFavoritesDao {

    @Query("SELECT * FROM DeviceFavoriteEntity WHERE isDeleted = 0 AND username = :username")
    fun getAllFavoritesFromDB(username: String): Flow<List<DeviceFavoriteEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addToFavorites(favouriteBeforeMigration: DeviceFavoriteEntity)

    /**
     * Setting id to the same favoriteId leaves the key as it is; the contact fields and username
     * are overwritten, and isDeleted is not touched.
     */
    @Query("UPDATE DeviceFavoriteEntity SET id = :favoriteId, contactNumber = :number, contactName = :name, contactNumberType = :numberType, username = :username WHERE id = :favoriteId")
    suspend fun updateFavoriteById(favoriteId: Int, number: String, name: String, numberType: String, username: String)

    @Query("UPDATE DeviceFavoriteEntity SET isDeleted = 1 WHERE contactNumber = :number AND contactId = :contactId AND username = :username")
    suspend fun deleteFromFavorites(contactId: String, number: String, username: String)

    @Query("UPDATE DeviceFavoriteEntity SET isDeleted = 1 WHERE id = :id AND username = :username")
    suspend fun deleteFromFavorites(id: Int, username: String)

    // Note: This should be renamed. It doesn't delete all favorites. It basically just clears the list
    @Query("UPDATE DeviceFavoriteEntity SET isDeleted = 1 WHERE username = :username")
    suspend fun deleteAllFavorites(username: String)

    /**
     * The transaction runs the hide and the insert as one unit, so a failed insert also undoes the
     * hide. New rows with an existing key replace the hidden ones, and the method returns the row
     * ids from insertAll.
     */
    @Transaction
    suspend fun replaceAllFavorites(username: String, favorites: List<DeviceFavoriteEntity>): List<Long> {
        deleteAllFavorites(username)
        return insertAll(favorites.toTypedArray())

    }

    /**
     * Not suspend, so it blocks the calling thread, and it also matches rows already marked
     * deleted.
     */
    @Query("SELECT id FROM DeviceFavoriteentity WHERE contactNumber = :contactNumber AND username = :username")
    fun getFavoriteFromDB(contactNumber: String, username: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(favorites: Array<DeviceFavoriteEntity>): List<Long>


    @Query("DELETE FROM DeviceFavoriteEntity")
    suspend fun nukeTable()

}
