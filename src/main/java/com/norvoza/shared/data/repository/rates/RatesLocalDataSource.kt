/*
 * Keeps per-country call rates and a country list in two tiers: an in-process map or field, and
 * SQL tables reached through the database's generated queries. Reads check memory first, then fall
 * back to the database and put what they read back into memory. Writes go to the database first
 * and then to memory, with one TimeProvider timestamp for both. Expiry checks compare that
 * timestamp against a one-hour window. Every public method switches to Dispatchers.IO.
 */
package com.norvoza.shared.data.repository.rates

import com.norvoza.shared.core.TimeProvider
import com.norvoza.shared.data.model.mapper.CallRatesDataMapper
import com.norvoza.shared.database.RateCache
import com.norvoza.shared.database.Talk360Database
import com.norvoza.shared.domain.multizonal.model.CallRateCountryModel
import com.norvoza.shared.domain.multizonal.model.MemoryCallRateCountryModel
import com.norvoza.shared.domain.multizonal.model.MemoryCountriesModel
import com.norvoza.shared.domain.multizonal.model.RateEntryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RatesLocalDataSource(
    private val timeProvider: TimeProvider,
    database: Talk360Database,
) {
    companion object {
        /**
         * 3,600,000 ms is one hour. A memory entry is fresh only while its age is below this. The
         * database check calls a row expired only above it, so an age of exactly one hour still
         * counts as fresh there.
         */
        private const val CACHE_EXPIRY_DURATION_MS = 3600_000L
    }

    private val dbQuery = database.ratesQueries
    private val countriesDbQuery = database.countriesQueries

    /**
     * Keyed by country code. Each value holds the whole model and the time it was saved, or the
     * stored time it was loaded with.
     */
    private val memoryCache = HashMap<String, MemoryCallRateCountryModel>()

    private var countriesMemoryCache: MemoryCountriesModel? = null

    private fun storeEntries(
        source: RatesLocalDataSource,
        rate: CallRateCountryModel,
        timestamp: Long,
        type: String,
        list: List<RateEntryModel>,
    ) {
        // Each entry becomes one row. A missing or blank network falls back to a key built from
        // the prefixes. For example, prefixes ["31","6"] give "prefixes_31_6", so entries without
        // a network still get a distinct network value per prefix set.
        list.forEach { entry ->

            val networkKey = entry.network?.takeIf { it.isNotBlank() }
                ?: "prefixes_${entry.prefixes.joinToString("_")}"

            // Prefixes are stored comma-joined, for example "31,6". A null isFlatRate is stored as
            // false.
            source.dbQuery.insertOrReplaceRate(
                country = rate.country,
                version = rate.version,
                type = type,
                network = networkKey,
                rate = entry.rate,
                prefixes = entry.prefixes.joinToString(","),
                updatedAt = timestamp,
                isFlatRate = entry.isFlatRate ?: false
            )
        }
    }

    /**
     * These type strings must match the ones filtered on in getCachedRatesByCountry, or the rows
     * will never be read back into the model.
     */
    private fun storeRateEntries(rate: CallRateCountryModel, timestamp: Long) {
        storeEntries(this, rate, timestamp, "landline", rate.landline)
        storeEntries(this, rate, timestamp, "mobile", rate.mobile)
        storeEntries(this, rate, timestamp, "premium", rate.premium)
    }

    private fun storeCountriesEntry(countries: List<String>, timestamp: Long) {
        // The list is stored as one comma-joined string, which getCachedCountries splits back.
        countriesDbQuery.replaceCountries(
            countries = countries.joinToString(","),
            updatedAt = timestamp
        )
    }

    private fun storeRateEntriesInMemory(
        rate: CallRateCountryModel,
        timestamp: Long,
    ) {
        val encodedRate = MemoryCallRateCountryModel(
            country = rate.country,
            updatedAt = timestamp,
            callRateCountry = rate
        )
        memoryCache[rate.country] = encodedRate
    }

    private fun storeCountriesEntryInMemory(countries: List<String>, timestamp: Long) {
        countriesMemoryCache = MemoryCountriesModel(
            countries = countries,
            updatedAt = timestamp
        )
    }

    private fun getRateEntriesFromMemory(countryCode: String): MemoryCallRateCountryModel? =
        memoryCache[countryCode]

    // ─── Rates ───────────────────────────────────────────────

    suspend fun getCachedRatesByCountry(
        countryCode: String,
    ): List<CallRateCountryModel>? = withContext(Dispatchers.IO) {
        // A memory hit returns a one-element list without touching the database, however old the
        // entry is.
        getRateEntriesFromMemory(countryCode)?.let {
            return@withContext listOf(it.callRateCountry)
        }
        // 1 SQL query for this specific country
        val rows = dbQuery.getRatesByCountry(country = countryCode)
            .executeAsList()

        // All rows belong to the queried country, so grouping yields one model, or an empty list
        // when no rows exist. Each type's entries are sorted cheapest first. Version and updatedAt
        // come from the first row. Memory gets the row's stored timestamp rather than now, so the
        // entry keeps its real age.
        rows.groupBy { it.country }
            .map { (_, items) ->
                CallRateCountryModel(
                    country = items.first().country,
                    version = items.first().version,
                    landline = items.filter { it.type == "landline" }
                        .map { with(CallRatesDataMapper) { it.toModel(it.isFlatRate) } }
                        .sortedBy { it.rate },
                    mobile = items.filter { it.type == "mobile" }
                        .map { with(CallRatesDataMapper) { it.toModel(it.isFlatRate) } }
                        .sortedBy { it.rate },
                    premium = items.filter { it.type == "premium" }
                        .map { with(CallRatesDataMapper) { it.toModel(it.isFlatRate) } }
                        .sortedBy { it.rate },
                ).also { cached ->
                    storeRateEntriesInMemory(cached, items.first().updatedAt)
                }
            }
    }

    suspend fun getCachedCountries(): List<String>? = withContext(Dispatchers.IO) {
        countriesMemoryCache?.let {
            return@withContext it.countries
        }
        dbQuery.run {
            val countries = countriesDbQuery.getCountries().executeAsOneOrNull()
            // A missing row gives null.
            return@withContext countries?.countries?.split(",")
        }
    }

    suspend fun isCacheExpired(countryCode: String): Boolean = withContext(Dispatchers.IO) {
        val now = timeProvider.currentTimeMillis()
        // A fresh memory entry answers false. A stale or missing one falls through to the database
        // instead of answering true. For example, stored at 1,000 and checked at 3,700,000 gives
        // an age of 3,699,000, which is at least the limit, so the newest database row decides. No
        // rows means expired.
        getRateEntriesFromMemory(countryCode)?.let { cache ->
            val age = now - cache.updatedAt
            if (age < CACHE_EXPIRY_DURATION_MS) return@withContext false
        }
        // 1 SQL query — get latest updated_at for this country only
        dbQuery.getRatesByCountry(countryCode)
            .executeAsList()
            .maxByOrNull { it.updatedAt }
            .let { cache ->
                if (cache == null) true
                else now - cache.updatedAt > CACHE_EXPIRY_DURATION_MS
            }
    }

    suspend fun isCountriesCacheExpired(): Boolean = withContext(Dispatchers.IO) {
        val now = timeProvider.currentTimeMillis()
        countriesMemoryCache?.let { cache ->
            val age = now - cache.updatedAt
            if (age < CACHE_EXPIRY_DURATION_MS) return@withContext false
        }
        dbQuery.run {
            countriesDbQuery.getCountries().executeAsOneOrNull().let { cache ->
                if (cache == null) true
                else now - cache.updatedAt > CACHE_EXPIRY_DURATION_MS
            }
        }
    }

    suspend fun saveRates(rates: List<CallRateCountryModel>) = withContext(Dispatchers.IO) {
        val now = timeProvider.currentTimeMillis()
        // All rows are written in one transaction, so an exception rolls the whole batch back.
        // Memory is updated only after the transaction returns.
        dbQuery.transaction {
            rates.forEach { rate ->
                storeRateEntries(
                    rate = rate,
                    timestamp = now
                )
            }
        }
        rates.forEach { rate ->
            storeRateEntriesInMemory(rate, now)
        }
    }

    suspend fun saveCountries(countries: List<String>) = withContext(Dispatchers.IO) {
        val now = timeProvider.currentTimeMillis()
        dbQuery.run {
            // The transaction runs on the countries queries; the surrounding dbQuery.run only
            // scopes the block.
            countriesDbQuery.transaction {
                storeCountriesEntry(
                    countries = countries,
                    timestamp = now
                )
            }
        }
        storeCountriesEntryInMemory(
            countries = countries,
            timestamp = now
        )
    }

    suspend fun invalidateRates() = withContext(Dispatchers.IO) {
        // This clears only the rates table and the rates map. The country list in both tiers is
        // left as it is.
        dbQuery.clearRates()
        memoryCache.clear()
    }

    // ─── Sync ────────────────────────────────────────────────

    suspend fun getAllRates(): List<RateCache> = withContext(Dispatchers.IO) {
        dbQuery.getAllRates().executeAsList()
    }

    suspend fun getCachedRatesVersion(countryCode: String): Long? =
        withContext(Dispatchers.IO) {
            // The version comes from memory when present, otherwise from the first database row.
            // The result is null when neither tier has the country.
            getRateEntriesFromMemory(countryCode)
                ?.callRateCountry
                ?.version?.let {
                    return@withContext it
                }
            dbQuery.getRatesByCountry(countryCode)
                .executeAsList()
                .firstOrNull()?.version
        }

    /**
     * Refreshes the stamp in both tiers without changing any rate data, which restarts the
     * one-hour window.
     */
    suspend fun updateUpdatedAt(countryCode: String) = withContext(Dispatchers.IO) {
        val now = timeProvider.currentTimeMillis()
        dbQuery.updateRatesUpdatedAt(now, countryCode)
        // Memory is touched only when an entry already exists, so no empty entry is created.
        memoryCache[countryCode]?.let {
            memoryCache[countryCode] = it.copy(updatedAt = now)
        }
    }
}
