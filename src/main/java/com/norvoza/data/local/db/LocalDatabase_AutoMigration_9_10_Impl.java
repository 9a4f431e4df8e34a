/*
 * Upgrades the Room schema from version 9 to 10 with a single column addition to call_history.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

// adds the hasBackendInfo flag to call_history
final class LocalDatabase_AutoMigration_9_10_Impl extends Migration {
    public LocalDatabase_AutoMigration_9_10_Impl() {
        super(9, 10);
    }

    @Override
    public void migrate(@NonNull final SQLiteConnection db) {
        // Adding a NOT NULL column to a table that may hold rows needs a default; each existing
        // row gets 0.
        SQLite.execSQL(db, "ALTER TABLE `call_history` ADD COLUMN `hasBackendInfo` INTEGER NOT NULL DEFAULT 0");
    }
}
