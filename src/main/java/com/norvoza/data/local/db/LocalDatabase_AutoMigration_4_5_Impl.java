/*
 * Moves a version-4 database to version 5. It adds a nullable costCurrency column to call_history
 * and creates in_app_purchase_history, then runs onPostMigrate of the spec held in callback.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

@SuppressWarnings({"unchecked", "deprecation"})
final class LocalDatabase_AutoMigration_4_5_Impl extends Migration {
  private final AutoMigrationSpec callback = new LocalDatabase.MigrationSpec4To5();

  public LocalDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // ADD COLUMN keeps existing rows and gives each of them NULL in the new column.
    SQLite.execSQL(connection, "ALTER TABLE `call_history` ADD COLUMN `costCurrency` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `in_app_purchase_history` (`purchaseToken` TEXT NOT NULL, `productId` TEXT NOT NULL, `username` TEXT, `status` TEXT NOT NULL, `dateTime` TEXT NOT NULL, PRIMARY KEY(`purchaseToken`))");
    callback.onPostMigrate(connection);
  }
}
