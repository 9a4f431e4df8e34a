/*
 * Room DAO for the callvalues table: it inserts one entity at a time, replacing any row with the
 * same key, reads all rows, and deletes them all.
 */
package com.norvoza.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvoza.data.local.db.model.CallValuesEntity

@Dao
interface CallValuesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun inertCallValues(callValuesEntity: CallValuesEntity)

    @Query("SELECT * FROM callvalues")
    fun getCallHistory(): List<CallValuesEntity>

    /**
     * Blocking delete with no suspend, so the caller picks the thread.
     */
    @Query("DELETE FROM callvalues")
    fun deleteAll()
}
