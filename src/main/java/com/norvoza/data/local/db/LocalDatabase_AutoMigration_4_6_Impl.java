/*
 * Takes a version-4 database to version 6 with two statements and no spec callback. call_history
 * gains costCurrency, and in_app_purchase_history is created already holding the three et_
 * columns.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

@SuppressWarnings({"unchecked", "deprecation"})
final class LocalDatabase_AutoMigration_4_6_Impl extends Migration {
  public LocalDatabase_AutoMigration_4_6_Impl() {
    super(4, 6);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // Existing call rows keep their data and read NULL in the new column.
    SQLite.execSQL(connection, "ALTER TABLE `call_history` ADD COLUMN `costCurrency` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `in_app_purchase_history` (`purchaseToken` TEXT NOT NULL, `productId` TEXT NOT NULL, `username` TEXT, `status` TEXT NOT NULL, `dateTime` TEXT NOT NULL, `et_amount` REAL, `et_currency` TEXT, `et_promoCode` TEXT, PRIMARY KEY(`purchaseToken`))");
  }
}
