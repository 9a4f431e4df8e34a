package com.norvoza.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.norvoza.data.local.db.model.CallValuesEntity

/**
 * Schema version 2 with no migrations, so any entity change needs a version bump. The schema is
 * not exported.
 */
@Database(entities = [CallValuesEntity::class], version = 2, exportSchema = false )
abstract class CallValuesDatabase : RoomDatabase() {

    abstract fun callValuesDao(): CallValuesDao
}
