/*
 * Carries a version-5 database to version 8 without a spec. The purchase history table gains three
 * nullable et_ columns, and a new rates table keyed by countryCode is created.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

@SuppressWarnings({"unchecked", "deprecation"})
final class LocalDatabase_AutoMigration_5_8_Impl extends Migration {
  public LocalDatabase_AutoMigration_5_8_Impl() {
    super(5, 8);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // One column per statement, as SQLite's ADD COLUMN allows. Earlier rows hold NULL in each new
    // column.
    SQLite.execSQL(connection, "ALTER TABLE `in_app_purchase_history` ADD COLUMN `et_amount` REAL DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `in_app_purchase_history` ADD COLUMN `et_currency` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `in_app_purchase_history` ADD COLUMN `et_promoCode` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `rates` (`countryCode` TEXT NOT NULL, `mobile` REAL, `landline` REAL, `version` TEXT NOT NULL DEFAULT '', `startFee` REAL, PRIMARY KEY(`countryCode`))");
  }
}
