/*
 * Moves version 5 to version 6 by adding three nullable et_ columns to in_app_purchase_history,
 * then lets the spec in callback finish on the same connection.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

@SuppressWarnings({"unchecked", "deprecation"})
final class LocalDatabase_AutoMigration_5_6_Impl extends Migration {
  private final AutoMigrationSpec callback = new LocalDatabase.MigrationSpec5To6();

  public LocalDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // SQLite adds one column per ALTER TABLE statement, hence three separate statements. Existing
    // purchase rows get NULL in each new column.
    SQLite.execSQL(connection, "ALTER TABLE `in_app_purchase_history` ADD COLUMN `et_amount` REAL DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `in_app_purchase_history` ADD COLUMN `et_currency` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `in_app_purchase_history` ADD COLUMN `et_promoCode` TEXT DEFAULT NULL");
    callback.onPostMigrate(connection);
  }
}
