/*
 * Converts Favourite models into FavouriteEntity rows and forwards add, delete, lookup and
 * per-user clear requests to FavouritesDao. addUsername is the one method with its own error
 * handling.
 */
package com.norvoza.data.local.db

import com.norvoza.data.local.db.daos.FavouritesDao
import com.norvoza.data.local.model.FavouriteEntity
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.models.Favourite
import javax.inject.Inject

class FavoritesDatabaseService @Inject constructor(private val favouritesDao: FavouritesDao) {

    //insert
    suspend fun addToFavorites(favourite: Favourite)  {
        // The second field is always an empty string and the id is 0. A null userId throws
        // NullPointerException before the DAO is called.
        favouritesDao.addToFavorites(
            FavouriteEntity(0, "", favourite.number, favourite.numberType, favourite.name, favourite.contactId, favourite.userId!!)
        )
    }

    suspend fun deleteFromFavorites(id: Int, userId: String?) {
        favouritesDao.deleteFromFavorites(id, userId)
    }

    fun getFavoriteFromDb(number: String, userID: String) =
        favouritesDao.getFavoriteFromDB(number, userID)

    fun getAllFavorites(userID: String) =
        favouritesDao.getAllFavoritesFromDB(userID)

    suspend fun clearFavoritesCurrentUser(userID: String?) {
        favouritesDao.clearFavoritesCurrentUser(userID)
    }

    suspend fun addUsername(username: String?) {
        // If tagging rows with the username throws, the exception is reported and then nukeTable
        // is called. Exceptions from nukeTable are not caught.
        try {
            favouritesDao.addUsernameToFavorites(username)
        } catch (e: Exception) {
            captureSilencedExceptions(e)
            favouritesDao.nukeTable()
        }
    }
}
