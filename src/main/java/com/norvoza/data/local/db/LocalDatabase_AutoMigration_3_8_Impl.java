/*
 * Moves a version-3 database to version 8 with a single migration. It creates call_summary_values,
 * in_app_purchase_history with its et_ columns, and rates. It rebuilds call_history and favorites
 * by copying rows into _new_ tables, dropping the originals and renaming the copies. Only after
 * all of that does the spec in callback run its onPostMigrate on the same connection.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

@SuppressWarnings({"unchecked", "deprecation"})
final class LocalDatabase_AutoMigration_3_8_Impl extends Migration {
  // Created with the migration object and called once, at the end of migrate.
  private final AutoMigrationSpec callback = new LocalDatabase.MigrationSpec3To4();

  public LocalDatabase_AutoMigration_3_8_Impl() {
    super(3, 8);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `call_summary_values` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `callSecondsLength` INTEGER NOT NULL, `callRating` INTEGER NOT NULL)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `in_app_purchase_history` (`purchaseToken` TEXT NOT NULL, `productId` TEXT NOT NULL, `username` TEXT, `status` TEXT NOT NULL, `dateTime` TEXT NOT NULL, `et_amount` REAL, `et_currency` TEXT, `et_promoCode` TEXT, PRIMARY KEY(`purchaseToken`))");
    // rates is keyed by countryCode, so each code appears in at most one row. mobile, landline and
    // startFee may be NULL.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `rates` (`countryCode` TEXT NOT NULL, `mobile` REAL, `landline` REAL, `version` TEXT NOT NULL DEFAULT '', `startFee` REAL, PRIMARY KEY(`countryCode`))");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_call_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `callId` TEXT, `dateTime` TEXT, `number` TEXT, `username` TEXT, `duration` INTEGER NOT NULL, `cost` TEXT, `error` TEXT, `costCurrency` TEXT)");
    // date becomes dateTime and the ids are kept. username and costCurrency are omitted, so they
    // are NULL after the copy.
    SQLite.execSQL(connection, "INSERT INTO `_new_call_history` (`id`,`msisdn`,`callId`,`dateTime`,`number`,`duration`,`cost`,`error`) SELECT `id`,`msisdn`,`callId`,`date`,`number`,`duration`,`cost`,`error` FROM `call_history`");
    SQLite.execSQL(connection, "DROP TABLE `call_history`");
    SQLite.execSQL(connection, "ALTER TABLE `_new_call_history` RENAME TO `call_history`");
    // Created after the rename so it attaches to the final call_history. Copied rows all have NULL
    // username, which SQLite never counts as a duplicate in a unique index.
    SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_call_history_username_dateTime` ON `call_history` (`username`, `dateTime`)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `number` TEXT NOT NULL, `numberType` TEXT NOT NULL, `contactName` TEXT NOT NULL, `contactId` TEXT NOT NULL DEFAULT '', `username` TEXT)");
    SQLite.execSQL(connection, "INSERT INTO `_new_favorites` (`id`,`msisdn`,`number`,`numberType`,`contactName`,`contactId`) SELECT `id`,`msisdn`,`number`,`numberType`,`contactName`,`contactId` FROM `favorites`");
    SQLite.execSQL(connection, "DROP TABLE `favorites`");
    // The drop on the line above frees the name, so this rename can succeed.
    SQLite.execSQL(connection, "ALTER TABLE `_new_favorites` RENAME TO `favorites`");
    callback.onPostMigrate(connection);
  }
}
