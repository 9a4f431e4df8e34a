/*
 * Upgrades version 4 to version 7 using only SQL, with no spec object. It adds a NULL-defaulted
 * costCurrency column to call_history and creates in_app_purchase_history including the et_
 * columns.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

@SuppressWarnings({"unchecked", "deprecation"})
final class LocalDatabase_AutoMigration_4_7_Impl extends Migration {
  public LocalDatabase_AutoMigration_4_7_Impl() {
    super(4, 7);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `call_history` ADD COLUMN `costCurrency` TEXT DEFAULT NULL");
    // IF NOT EXISTS makes this a no-op when the table is already present.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `in_app_purchase_history` (`purchaseToken` TEXT NOT NULL, `productId` TEXT NOT NULL, `username` TEXT, `status` TEXT NOT NULL, `dateTime` TEXT NOT NULL, `et_amount` REAL, `et_currency` TEXT, `et_promoCode` TEXT, PRIMARY KEY(`purchaseToken`))");
  }
}
