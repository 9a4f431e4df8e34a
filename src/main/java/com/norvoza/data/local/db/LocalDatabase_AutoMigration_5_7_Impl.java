/*
 * Upgrades version 5 to version 7 purely through SQL, adding et_amount, et_currency and
 * et_promoCode to in_app_purchase_history with no spec callback.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

@SuppressWarnings({"unchecked", "deprecation"})
final class LocalDatabase_AutoMigration_5_7_Impl extends Migration {
  public LocalDatabase_AutoMigration_5_7_Impl() {
    super(5, 7);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // Each ALTER adds one column; existing rows read NULL in all three.
    SQLite.execSQL(connection, "ALTER TABLE `in_app_purchase_history` ADD COLUMN `et_amount` REAL DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `in_app_purchase_history` ADD COLUMN `et_currency` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `in_app_purchase_history` ADD COLUMN `et_promoCode` TEXT DEFAULT NULL");
  }
}
