/*
 * Takes a version-3 database straight to version 5 by running fixed SQL on the given connection,
 * then passing that connection to the spec held in callback. It creates call_summary_values and
 * in_app_purchase_history, and rebuilds call_history and favorites through temporary _new_ tables
 * that copy each row with its id. The spec's onPostMigrate runs last, after every table has its
 * version-5 shape.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

@SuppressWarnings({"unchecked", "deprecation"})
final class LocalDatabase_AutoMigration_3_5_Impl extends Migration {
  // One spec instance per migration object; migrate calls its onPostMigrate only after all of the
  // SQL has run.
  private final AutoMigrationSpec callback = new LocalDatabase.MigrationSpec3To4();

  public LocalDatabase_AutoMigration_3_5_Impl() {
    super(3, 5);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `call_summary_values` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `callSecondsLength` INTEGER NOT NULL, `callRating` INTEGER NOT NULL)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `in_app_purchase_history` (`purchaseToken` TEXT NOT NULL, `productId` TEXT NOT NULL, `username` TEXT, `status` TEXT NOT NULL, `dateTime` TEXT NOT NULL, PRIMARY KEY(`purchaseToken`))");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_call_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `callId` TEXT, `dateTime` TEXT, `number` TEXT, `username` TEXT, `duration` INTEGER NOT NULL, `cost` TEXT, `error` TEXT, `costCurrency` TEXT)");
    // The old column date feeds dateTime, while username and costCurrency are left out, so each
    // copied row holds NULL in both.
    SQLite.execSQL(connection, "INSERT INTO `_new_call_history` (`id`,`msisdn`,`callId`,`dateTime`,`number`,`duration`,`cost`,`error`) SELECT `id`,`msisdn`,`callId`,`date`,`number`,`duration`,`cost`,`error` FROM `call_history`");
    SQLite.execSQL(connection, "DROP TABLE `call_history`");
    SQLite.execSQL(connection, "ALTER TABLE `_new_call_history` RENAME TO `call_history`");
    // Built after the rename so the index belongs to the final table. Every copied row has a NULL
    // username, and SQLite treats NULLs as distinct in a unique index, so these rows never
    // collide.
    SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_call_history_username_dateTime` ON `call_history` (`username`, `dateTime`)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `number` TEXT NOT NULL, `numberType` TEXT NOT NULL, `contactName` TEXT NOT NULL, `contactId` TEXT NOT NULL DEFAULT '', `username` TEXT)");
    SQLite.execSQL(connection, "INSERT INTO `_new_favorites` (`id`,`msisdn`,`number`,`numberType`,`contactName`,`contactId`) SELECT `id`,`msisdn`,`number`,`numberType`,`contactName`,`contactId` FROM `favorites`");
    SQLite.execSQL(connection, "DROP TABLE `favorites`");
    SQLite.execSQL(connection, "ALTER TABLE `_new_favorites` RENAME TO `favorites`");
    callback.onPostMigrate(connection);
  }
}
