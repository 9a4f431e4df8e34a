/*
 * Takes version 6 to version 8 by creating the rates table and then calling onPostMigrate on the
 * spec held in callback.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

@SuppressWarnings({"unchecked", "deprecation"})
final class LocalDatabase_AutoMigration_6_8_Impl extends Migration {
  private final AutoMigrationSpec callback = new LocalDatabase.MigrationSpec6To7();

  public LocalDatabase_AutoMigration_6_8_Impl() {
    super(6, 8);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `rates` (`countryCode` TEXT NOT NULL, `mobile` REAL, `landline` REAL, `version` TEXT NOT NULL DEFAULT '', `startFee` REAL, PRIMARY KEY(`countryCode`))");
    // Called after rates has been created, so the spec runs against a database that already has
    // that table.
    callback.onPostMigrate(connection);
  }
}
