/*
 * Moves LocalDatabase from version 10 to 11 without changing any tables. It only runs the
 * post-migrate hook of LocalDatabase.MigrationSpec10To11 on the migrating connection.
 */
package com.norvoza.data.local.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

final class LocalDatabase_AutoMigration_10_11_Impl extends Migration {
  private final AutoMigrationSpec callback = new LocalDatabase.MigrationSpec10To11();

  public LocalDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    this.callback.onPostMigrate(connection);
  }
}
