/*
 * Creates a SQLDelight Android SQLite driver bound to the given Context, using the generated
 * database schema and a fixed database file name.
 */
package com.norvoza.shared.data.local

import android.content.Context
import com.norvoza.shared.database.Talk360Database
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

class DatabaseDriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(
            schema = Talk360Database.Schema,
            context = context,
            name = "Talk360Database.db"
        )
    }
}
