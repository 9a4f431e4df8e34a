/*
 * Runs no SQL of its own for the version-6 to version-7 step. migrate only hands the connection to
 * onPostMigrate of the spec in callback.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class LocalDatabase_AutoMigration_6_7_Impl extends Migration {
  private final AutoMigrationSpec callback = new LocalDatabase.MigrationSpec6To7();

  public LocalDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    callback.onPostMigrate(connection);
  }
}
