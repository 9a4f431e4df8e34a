/*
 * Moves LocalDatabase from version 12 to 13 by creating the device_favorites table. It then runs
 * the post-migrate hook of LocalDatabase.MigrationSpec12To13.
 */
package com.norvoza.data.local.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

final class LocalDatabase_AutoMigration_12_13_Impl extends Migration {
  private final AutoMigrationSpec callback = new LocalDatabase.MigrationSpec12To13();

  public LocalDatabase_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // IF NOT EXISTS keeps a file that already has the table from failing; contactId defaults to an
    // empty string, and username, rates and numbers may be NULL.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `device_favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `number` TEXT NOT NULL, `numberType` TEXT NOT NULL, `contactName` TEXT NOT NULL, `contactId` TEXT NOT NULL DEFAULT '', `username` TEXT, `rates` TEXT, `numbers` TEXT)");
    // Runs after the CREATE, so the hook already sees the new table.
    this.callback.onPostMigrate(connection);
  }
}
