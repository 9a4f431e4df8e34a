/*
 * Declares the CountriesCache operations: read every row, through a custom mapper or as
 * CountriesCache; replace a row; and delete all rows, the last under the name clearRates.
 */
package com.norvoza.shared.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface CountriesQueries : Transacter {
  public fun <T : Any> getCountries(mapper: (countries: String, updatedAt: Long) -> T): Query<T>

  public fun getCountries(): Query<CountriesCache>

  public fun replaceCountries(countries: String, updatedAt: Long)

  public fun clearRates()
}
