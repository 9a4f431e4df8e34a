package com.norvoza.data.local.db;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

final class LocalDatabase_AutoMigration_14_15_Impl extends Migration {
  public LocalDatabase_AutoMigration_14_15_Impl() {
    super(14, 15);
  }

  /**
   * The entities of version 15 have the tables of version 14, so nothing changes in the schema.
   */
  @Override
  public void migrate(final SQLiteConnection connection) {
  }
}
