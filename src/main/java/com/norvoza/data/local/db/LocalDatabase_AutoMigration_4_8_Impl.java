/*
 * Brings a version-4 database to version 8 with SQL alone. call_history gets costCurrency, and the
 * in_app_purchase_history and rates tables are created; no spec callback runs on this path.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

@SuppressWarnings({"unchecked", "deprecation"})
final class LocalDatabase_AutoMigration_4_8_Impl extends Migration {
  public LocalDatabase_AutoMigration_4_8_Impl() {
    super(4, 8);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `call_history` ADD COLUMN `costCurrency` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `in_app_purchase_history` (`purchaseToken` TEXT NOT NULL, `productId` TEXT NOT NULL, `username` TEXT, `status` TEXT NOT NULL, `dateTime` TEXT NOT NULL, `et_amount` REAL, `et_currency` TEXT, `et_promoCode` TEXT, PRIMARY KEY(`purchaseToken`))");
    // rates is keyed by countryCode, so each country code fits in at most one row. mobile,
    // landline and startFee may be NULL.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `rates` (`countryCode` TEXT NOT NULL, `mobile` REAL, `landline` REAL, `version` TEXT NOT NULL DEFAULT '', `startFee` REAL, PRIMARY KEY(`countryCode`))");
  }
}
