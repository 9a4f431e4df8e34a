/*
 * Groups the countries and rates queries behind one Transacter. invoke builds an instance over a
 * given SqlDriver, and Schema exposes the table definitions, both through helpers in the shared
 * package.
 */
package com.norvoza.shared.database

import com.norvoza.shared.database.shared.schema
import com.norvoza.shared.database.shared.newInstance
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

public interface Talk360Database : Transacter {
  public val countriesQueries: CountriesQueries

  public val ratesQueries: RatesQueries

  public companion object {
    public operator fun invoke(driver: SqlDriver): Talk360Database =
        Talk360Database::class.newInstance(driver)

    public val Schema: SqlDriver.Schema
      get() = Talk360Database::class.schema
  }
}
