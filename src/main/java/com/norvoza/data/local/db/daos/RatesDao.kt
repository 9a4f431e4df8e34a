/*
 * Caches call rates by country. Rows are written one at a time or in bulk, replacing any with the
 * same key, and are read back as Flows.
 */
package com.norvoza.data.local.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvoza.data.local.db.model.RateEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RatesDao {

    // TODO: Check the use of this function and possibly remove isDeleted param
    @Query("SELECT * FROM RateEntity WHERE isDeleted = 0")
    fun getAllRates(): Flow<List<RateEntity>>

    /**
     * Unlike getAllRates, this ignores isDeleted, and it emits null when no row has this code.
     */
    @Query("SELECT * FROM RateEntity WHERE countryIsoCode = :code LIMIT 1")
    fun getRateByCountry(code: String): Flow<RateEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(rate: Array<RateEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(rate: RateEntity)
}
