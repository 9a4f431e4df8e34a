/*
 * Moves LocalDatabase straight from version 2 to 5 in one step. It renames successful_call_values
 * to call_summary_values and adds in_app_purchase_history. It rebuilds call_history and favorites
 * with new columns, then runs the MigrationSpec2To5 post-migrate hook. Each rebuild creates a
 * _new_ copy, copies the rows, drops the old table and renames the copy, in that order, so the old
 * name is free before the rename.
 */
package com.norvoza.data.local.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

final class LocalDatabase_AutoMigration_2_5_Impl extends Migration {
  private final AutoMigrationSpec callback = new LocalDatabase.MigrationSpec2To5();

  public LocalDatabase_AutoMigration_2_5_Impl() {
    super(2, 5);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // A rename keeps the existing rows, so the duration and rating data carries over into
    // call_summary_values.
    SQLite.execSQL(connection, "ALTER TABLE `successful_call_values` RENAME TO `call_summary_values`");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `in_app_purchase_history` (`purchaseToken` TEXT NOT NULL, `productId` TEXT NOT NULL, `username` TEXT, `status` TEXT NOT NULL, `dateTime` TEXT NOT NULL, PRIMARY KEY(`purchaseToken`))");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_call_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `callId` TEXT, `dateTime` TEXT, `number` TEXT, `username` TEXT, `duration` INTEGER NOT NULL, `cost` TEXT, `error` TEXT, `costCurrency` TEXT)");
    // The old date column feeds dateTime, while username and costCurrency have no source column
    // and start as NULL.
    SQLite.execSQL(connection, "INSERT INTO `_new_call_history` (`id`,`msisdn`,`callId`,`dateTime`,`number`,`duration`,`cost`,`error`) SELECT `id`,`msisdn`,`callId`,`date`,`number`,`duration`,`cost`,`error` FROM `call_history`");
    SQLite.execSQL(connection, "DROP TABLE `call_history`");
    SQLite.execSQL(connection, "ALTER TABLE `_new_call_history` RENAME TO `call_history`");
    // Created after the rename so it attaches to the final table; every copied row has a NULL
    // username, and SQLite treats NULLs as distinct, so the copied rows cannot collide on this
    // UNIQUE index.
    SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_call_history_username_dateTime` ON `call_history` (`username`, `dateTime`)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `number` TEXT NOT NULL, `numberType` TEXT NOT NULL, `contactName` TEXT NOT NULL, `contactId` TEXT NOT NULL DEFAULT '', `username` TEXT)");
    // contactId is not copied and takes its empty-string default, and username starts as NULL.
    SQLite.execSQL(connection, "INSERT INTO `_new_favorites` (`id`,`msisdn`,`number`,`numberType`,`contactName`) SELECT `id`,`msisdn`,`number`,`numberType`,`contactName` FROM `favorites`");
    SQLite.execSQL(connection, "DROP TABLE `favorites`");
    SQLite.execSQL(connection, "ALTER TABLE `_new_favorites` RENAME TO `favorites`");
    this.callback.onPostMigrate(connection);
  }
}
