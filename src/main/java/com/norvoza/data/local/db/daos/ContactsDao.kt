/*
 * Stores contacts: inserts replace rows with the same id, reads emit the whole table as a Flow,
 * and nukeTable removes every row outright instead of marking it deleted.
 */
package com.norvoza.data.local.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvoza.data.local.db.model.ContactEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactsDao {
    @Query("SELECT * FROM ContactEntity")
    fun getAllContacts(): Flow<List<ContactEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(rate: Array<ContactEntity>): List<Long>

    @Query("DELETE FROM ContactEntity")
    suspend fun nukeTable()
}
