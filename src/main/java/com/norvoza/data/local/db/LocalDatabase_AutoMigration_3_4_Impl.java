/*
 * Moves LocalDatabase from version 3 to 4. It creates call_summary_values, rebuilds call_history
 * with dateTime, username and a unique index, and rebuilds favorites with a username column.
 * Finally it runs the MigrationSpec3To4 post-migrate hook. Each rebuild copies the rows into a
 * _new_ table, drops the old table and renames the copy.
 */
package com.norvoza.data.local.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

final class LocalDatabase_AutoMigration_3_4_Impl extends Migration {
  private final AutoMigrationSpec callback = new LocalDatabase.MigrationSpec3To4();

  public LocalDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // IF NOT EXISTS means a file that already holds this table keeps it and its rows.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `call_summary_values` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `callSecondsLength` INTEGER NOT NULL, `callRating` INTEGER NOT NULL)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_call_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `callId` TEXT, `dateTime` TEXT, `number` TEXT, `username` TEXT, `duration` INTEGER NOT NULL, `cost` TEXT, `error` TEXT)");
    // date is copied into dateTime, and username starts as NULL for every moved row.
    SQLite.execSQL(connection, "INSERT INTO `_new_call_history` (`id`,`msisdn`,`callId`,`dateTime`,`number`,`duration`,`cost`,`error`) SELECT `id`,`msisdn`,`callId`,`date`,`number`,`duration`,`cost`,`error` FROM `call_history`");
    SQLite.execSQL(connection, "DROP TABLE `call_history`");
    SQLite.execSQL(connection, "ALTER TABLE `_new_call_history` RENAME TO `call_history`");
    // The copied rows all have a NULL username, which SQLite treats as distinct, so building this
    // UNIQUE index does not fail on them.
    SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_call_history_username_dateTime` ON `call_history` (`username`, `dateTime`)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `number` TEXT NOT NULL, `numberType` TEXT NOT NULL, `contactName` TEXT NOT NULL, `contactId` TEXT NOT NULL DEFAULT '', `username` TEXT)");
    // Here contactId is copied, so the old favorites table must already contain that column or
    // this INSERT fails.
    SQLite.execSQL(connection, "INSERT INTO `_new_favorites` (`id`,`msisdn`,`number`,`numberType`,`contactName`,`contactId`) SELECT `id`,`msisdn`,`number`,`numberType`,`contactName`,`contactId` FROM `favorites`");
    SQLite.execSQL(connection, "DROP TABLE `favorites`");
    SQLite.execSQL(connection, "ALTER TABLE `_new_favorites` RENAME TO `favorites`");
    this.callback.onPostMigrate(connection);
  }
}
