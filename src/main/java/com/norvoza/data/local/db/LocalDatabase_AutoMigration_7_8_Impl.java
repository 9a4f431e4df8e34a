/*
 * Moves the Room database schema from version 7 to 8 by creating the rates table, keyed by country
 * code, and leaves every existing table untouched.
 */
package com.norvoza.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

final class LocalDatabase_AutoMigration_7_8_Impl extends Migration {
  public LocalDatabase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection db) {
    // IF NOT EXISTS keeps a rerun from failing when rates already exists; version has a default so
    // inserts may omit it, while mobile, landline and startFee may be null.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `rates` (`countryCode` TEXT NOT NULL, `mobile` REAL, `landline` REAL, `version` TEXT NOT NULL DEFAULT '', `startFee` REAL, PRIMARY KEY(`countryCode`))");
  }
}
