/*
 * Room DAO for the callsummaryvalues table: it bulk-inserts entities, replacing rows whose key
 * already exists, reads every row, and wipes the table.
 */
package com.norvoza.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvoza.data.local.db.model.CallSummaryValuesEntity

@Dao
interface CallSummaryValuesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun inertCallValues(vararg callValuesEntity: CallSummaryValuesEntity)

    /**
     * Not a suspend function, so Room runs this query on the calling thread. Call it off the main
     * thread unless the database allows main-thread queries.
     */
    @Query("SELECT * FROM callsummaryvalues")
    @Throws(Exception::class)
    fun getCallHistory(): List<CallSummaryValuesEntity>

    @Query("DELETE FROM callsummaryvalues")
    suspend fun nukeTable()
}
