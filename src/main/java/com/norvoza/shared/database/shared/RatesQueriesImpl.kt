/*
 * Runs the RateCache SQL on a SqlDriver and keeps two lists of live queries, one for per-country
 * reads and one for whole-table reads. Reads map each cursor row by column position and store
 * isFlatRate as 1 or 0. Every write notifies both lists, since any change can alter either kind of
 * read.
 */
package com.norvoza.shared.database.shared

import com.norvoza.shared.database.RateCache
import com.norvoza.shared.database.RatesQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class RatesQueriesImpl(
  private val database: Talk360DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), RatesQueries {
  /**
   * Live queries from getRatesByCountry for all countries together, so every write notifies each
   * of them regardless of country.
   */
  internal val getRatesByCountry: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllRates: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Network at index 3 is the only nullable column, and isFlatRate at index 7 is true only for
   * exactly 1, so a stored 2 reads as false.
   */
  public override fun <T : Any> getRatesByCountry(country: String, mapper: (
    country: String,
    version: Long,
    type: String,
    network: String?,
    rate: Double,
    prefixes: String,
    updatedAt: Long,
    isFlatRate: Boolean,
  ) -> T): Query<T> = GetRatesByCountryQuery(country) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getDouble(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)!! == 1L
    )
  }

  /**
   * The trailing underscore keeps the lambda parameter from shadowing the country argument.
   */
  public override fun getRatesByCountry(country: String): Query<RateCache> =
      getRatesByCountry(country) { country_, version, type, network, rate, prefixes, updatedAt, isFlatRate ->
    RateCache(
      country_,
      version,
      type,
      network,
      rate,
      prefixes,
      updatedAt,
      isFlatRate
    )
  }

  public override fun <T : Any> getAllRates(mapper: (
    country: String,
    version: Long,
    type: String,
    network: String?,
    rate: Double,
    prefixes: String,
    updatedAt: Long,
    isFlatRate: Boolean,
  ) -> T): Query<T> = Query(1551900518, getAllRates, driver, "Rates.sq", "getAllRates",
      "SELECT * FROM RateCache") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getDouble(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)!! == 1L
    )
  }

  public override fun getAllRates(): Query<RateCache> = getAllRates { country, version, type, network, rate, prefixes, updatedAt, isFlatRate ->
    RateCache(
      country,
      version,
      type,
      network,
      rate,
      prefixes,
      updatedAt,
      isFlatRate
    )
  }

  public override fun insertOrReplaceRate(
    country: String,
    version: Long,
    type: String,
    network: String?,
    rate: Double,
    prefixes: String,
    updatedAt: Long,
    isFlatRate: Boolean,
  ) {
    // On a key clash the old row is removed and this one inserted, so all eight columns come from
    // these arguments.
    driver.execute(277756694,
        """
        |INSERT OR REPLACE INTO RateCache(
        |    country, version, type, network, rate, prefixes, updatedAt, isFlatRate
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
      bindString(1, country)
      bindLong(2, version)
      bindString(3, type)
      // A null network is bound as SQL NULL and is read back as null.
      bindString(4, network)
      bindDouble(5, rate)
      bindString(6, prefixes)
      bindLong(7, updatedAt)
      // Stored as 1 or 0 to match the == 1L test on read.
      bindLong(8, if (isFlatRate) 1L else 0L)
    }
    // Both lists are joined so per-country and whole-table readers all refetch.
    notifyQueries(277756694) { database.ratesQueries.getRatesByCountry + database.ratesQueries.getAllRates }
  }

  public override fun deleteExpiredRates(updatedAt: Long) {
    // With updatedAt 1000, a row stamped 999 is deleted and one stamped 1000 stays.
    driver.execute(-1336725637, """DELETE FROM RateCache WHERE updatedAt < ?""", 1) {
      bindLong(1, updatedAt)
    }
    notifyQueries(-1336725637) { database.ratesQueries.getRatesByCountry + database.ratesQueries.getAllRates }
  }

  public override fun clearRates() {
    driver.execute(981174792, """DELETE FROM RateCache""", 0)
    notifyQueries(981174792) { database.ratesQueries.getRatesByCountry + database.ratesQueries.getAllRates }
  }

  public override fun updateRatesUpdatedAt(updatedAt: Long, country: String) {
    driver.execute(-711840922, """
        |UPDATE RateCache
        |SET updatedAt = ?
        |WHERE country = ?
        """.trimMargin(), 2) {
      bindLong(1, updatedAt)
      bindString(2, country)
    }
    notifyQueries(-711840922) { database.ratesQueries.getRatesByCountry + database.ratesQueries.getAllRates }
  }

  /**
   * Binds the country each time execute runs, and registers in getRatesByCountry so that writes
   * reach this query.
   */
  private inner class GetRatesByCountryQuery<out T : Any>(
    public val country: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getRatesByCountry, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(709828320,
        """SELECT * FROM RateCache WHERE country = ?""", 1) {
      bindString(1, country)
    }

    /**
     * A fixed label naming the file and query, without the country.
     */
    override fun toString(): String = "Rates.sq:getRatesByCountry"
  }
}
