/*
 * Moves LocalDatabase from version 11 to 12 with an empty migrate, so no table on disk changes;
 * there is no spec hook to run.
 */
package com.norvoza.data.local.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

final class LocalDatabase_AutoMigration_11_12_Impl extends Migration {
  public LocalDatabase_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
  }
}
