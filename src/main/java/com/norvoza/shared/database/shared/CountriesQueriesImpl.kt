/*
 * Runs the CountriesCache SQL on a SqlDriver and keeps a list of live getCountries queries. Each
 * write statement then notifies that list so readers re-run.
 */
package com.norvoza.shared.database.shared

import com.norvoza.shared.database.CountriesCache
import com.norvoza.shared.database.CountriesQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class CountriesQueriesImpl(
  private val database: Talk360DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), CountriesQueries {
  /**
   * Registry of Query objects made by getCountries; replaceCountries and clearRates hand it to
   * notifyQueries so their listeners refetch.
   */
  internal val getCountries: MutableList<Query<*>> = copyOnWriteList()

  public override fun <T : Any> getCountries(mapper: (countries: String, updatedAt: Long) -> T):
      Query<T> = Query(54615265, getCountries, driver, "Countries.sq", "getCountries",
      "SELECT * FROM CountriesCache") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!
    )
  }

  public override fun getCountries(): Query<CountriesCache> = getCountries { countries, updatedAt ->
    CountriesCache(
      countries,
      updatedAt
    )
  }

  /**
   * REPLACE overwrites any row that clashes on a unique key and otherwise inserts; which columns
   * are unique comes from the table schema.
   */
  public override fun replaceCountries(countries: String, updatedAt: Long) {
    driver.execute(1806432707,
        """
        |REPLACE INTO CountriesCache(
        |    countries, updatedAt
        |)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
      bindString(1, countries)
      bindLong(2, updatedAt)
    }
    // The notification carries the statement's identifier; inside a transaction, the transacter
    // holds it until the transaction ends.
    notifyQueries(1806432707) { database.countriesQueries.getCountries }
  }

  public override fun clearRates() {
    driver.execute(-1805926679, """DELETE FROM CountriesCache""", 0)
    notifyQueries(-1805926679) { database.countriesQueries.getCountries }
  }
}
