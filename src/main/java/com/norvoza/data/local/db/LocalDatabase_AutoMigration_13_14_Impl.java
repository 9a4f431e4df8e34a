/*
 * Moves LocalDatabase from version 13 to 14 by adding a contactName column to call_history. It
 * then runs the MigrationSpec13To14 post-migrate hook.
 */
package com.norvoza.data.local.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

final class LocalDatabase_AutoMigration_13_14_Impl extends Migration {
  private final AutoMigrationSpec callback = new LocalDatabase.MigrationSpec13To14();

  public LocalDatabase_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // Every existing row gets NULL for contactName, so code reading the column must accept a
    // missing name.
    SQLite.execSQL(connection, "ALTER TABLE `call_history` ADD COLUMN `contactName` TEXT DEFAULT NULL");
    this.callback.onPostMigrate(connection);
  }
}
