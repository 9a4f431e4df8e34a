/*
 * Declares the RateCache operations. Reads by country or of the whole table come either through a
 * mapper taking all eight columns or as RateCache; writes cover insert-or-replace, deletions and
 * refreshing a country's timestamp.
 */
package com.norvoza.shared.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface RatesQueries : Transacter {
  public fun <T : Any> getRatesByCountry(country: String, mapper: (
    country: String,
    version: Long,
    type: String,
    network: String?,
    rate: Double,
    prefixes: String,
    updatedAt: Long,
    isFlatRate: Boolean,
  ) -> T): Query<T>

  public fun getRatesByCountry(country: String): Query<RateCache>

  public fun <T : Any> getAllRates(mapper: (
    country: String,
    version: Long,
    type: String,
    network: String?,
    rate: Double,
    prefixes: String,
    updatedAt: Long,
    isFlatRate: Boolean,
  ) -> T): Query<T>

  public fun getAllRates(): Query<RateCache>

  public fun insertOrReplaceRate(
    country: String,
    version: Long,
    type: String,
    network: String?,
    rate: Double,
    prefixes: String,
    updatedAt: Long,
    isFlatRate: Boolean,
  )

  /**
   * Removes only rows whose updatedAt is strictly below the given value; a row stamped exactly at
   * it stays.
   */
  public fun deleteExpiredRates(updatedAt: Long)

  public fun clearRates()

  /**
   * Restamps every row of one country, whatever its type or network.
   */
  public fun updateRatesUpdatedAt(updatedAt: Long, country: String)
}
