/*
 * Implements Talk360Database on a SqlDriver and holds one query object per table group. Schema
 * creates both cache tables for a new database. Its migrate step brings a database at version 2 or
 * older up to version 3 by adding the isFlatRate column and the CountriesCache table.
 */
package com.norvoza.shared.database.shared

import com.norvoza.shared.database.Talk360Database
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class Talk360DatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), Talk360Database {
  public override val countriesQueries: CountriesQueriesImpl = CountriesQueriesImpl(this, driver)

  public override val ratesQueries: RatesQueriesImpl = RatesQueriesImpl(this, driver)

  public object Schema : SqlDriver.Schema {
    // If this number is raised without a matching branch in migrate, older databases open at the
    // new version with their tables unchanged.
    public override val version: Int
      get() = 3

    public override fun create(driver: SqlDriver) {
      // The primary key includes the nullable network column.
      driver.execute(null, """
          |CREATE TABLE RateCache (
          |    country TEXT NOT NULL,
          |    version INTEGER NOT NULL,
          |    type TEXT NOT NULL, -- 'landline', 'mobile', 'premium'
          |    network TEXT,
          |    rate REAL NOT NULL,
          |    prefixes TEXT NOT NULL, -- comma-separated string
          |    updatedAt INTEGER NOT NULL, -- epoch millis for expiry check
          |    isFlatRate INTEGER NOT NULL DEFAULT 0,
          |    PRIMARY KEY (country, type, network)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE CountriesCache (
          |    countries TEXT NOT NULL, -- comma-separated string
          |    updatedAt INTEGER NOT NULL, -- epoch millis for expiry check
          |    PRIMARY KEY (countries)
          |)
          """.trimMargin(), 0)
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ) {
      // This branch runs for any upgrade that crosses version 2. For example, (2, 3) and (1, 3)
      // both run it, while (3, 3) does not.
      if (oldVersion <= 2 && newVersion > 2) {
        // DEFAULT 0 gives existing RateCache rows a value, so the NOT NULL constraint holds for
        // them.
        driver.execute(null, "ALTER TABLE RateCache ADD COLUMN isFlatRate INTEGER NOT NULL DEFAULT 0", 0)
        // The columns and key match those in create, so a new database and an upgraded one have
        // the same CountriesCache.
        driver.execute(null, """
            |CREATE TABLE CountriesCache (
            |    countries TEXT NOT NULL,
            |    updatedAt INTEGER NOT NULL,
            |    PRIMARY KEY (countries)
            |)
            """.trimMargin(), 0)
      }
    }
  }
}
