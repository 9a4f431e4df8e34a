/*
 * Upgrades the Room schema from version 8 to 9. It creates the contacts table, then passes the
 * same connection to the 8-to-9 spec's post-migration hook, so that hook runs against a schema
 * that already has contacts.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

final class LocalDatabase_AutoMigration_8_9_Impl extends Migration {
  /**
   * Spec instance whose onPostMigrate runs only after the CREATE statement in migrate.
   */
  private final AutoMigrationSpec callback = new LocalDatabase.MigrationSpec8To9();

  public LocalDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection db) {
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactName` TEXT NOT NULL, `contactId` TEXT NOT NULL DEFAULT '', `numbers` TEXT, `rates` TEXT)");
    // Must follow the CREATE statement; if it were moved earlier, the hook would see a schema
    // still lacking contacts.
    callback.onPostMigrate(db);
  }
}
