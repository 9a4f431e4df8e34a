/*
 * Holds one CountriesCache row, the countries text and its updatedAt time, with a multi-line
 * toString.
 */
package com.norvoza.shared.database

public data class CountriesCache(
  public val countries: String,
  public val updatedAt: Long,
) {
  public override fun toString(): String = """
  |CountriesCache [
  |  countries: $countries
  |  updatedAt: $updatedAt
  |]
  """.trimMargin()
}
