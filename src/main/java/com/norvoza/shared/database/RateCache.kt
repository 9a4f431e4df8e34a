/*
 * Holds one RateCache row. It carries a country's rate entry with version, type, optional network,
 * rate value, prefixes text, update time and flat-rate flag, and its toString prints each field on
 * its own line.
 */
package com.norvoza.shared.database

public data class RateCache(
  public val country: String,
  public val version: Long,
  public val type: String,
  public val network: String?,
  public val rate: Double,
  public val prefixes: String,
  public val updatedAt: Long,
  public val isFlatRate: Boolean,
) {
  public override fun toString(): String = """
  |RateCache [
  |  country: $country
  |  version: $version
  |  type: $type
  |  network: $network
  |  rate: $rate
  |  prefixes: $prefixes
  |  updatedAt: $updatedAt
  |  isFlatRate: $isFlatRate
  |]
  """.trimMargin()
}
