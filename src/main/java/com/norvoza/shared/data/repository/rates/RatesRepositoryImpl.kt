/*
 * Serves call-rate data from a local cache and refreshes it from the remote source when the cache
 * reports a country, or the country list, as expired. Public methods check expiry, trigger a
 * refresh if needed and then read the answer back from the cache rather than from the network
 * response. Refreshes go through a mutex-guarded registry of running Deferred jobs, so concurrent
 * callers asking for the same or covered codes await one shared fetch. The country-list fetch has
 * its own single slot. Each fetch retries up to three times with growing delays, and the public
 * methods turn thrown exceptions into SourceResult.Error.
 */
package com.norvoza.shared.data.repository.rates

import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.multizonal.model.CallRateCountryModel
import com.norvoza.shared.domain.multizonal.model.CallRateType
import com.norvoza.shared.domain.multizonal.model.CallRatesRequestModel
import com.norvoza.shared.domain.multizonal.model.CountryRequestModel
import com.norvoza.shared.domain.multizonal.model.MultiZonalCallRateModel
import com.norvoza.shared.domain.multizonal.model.RateEntryModel
import com.norvoza.shared.domain.multizonal.repository.RatesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RatesRepositoryImpl(
    private val remote: RatesRemoteDataSource,
    private val cache: RatesLocalDataSource
) : RatesRepository {
    // Mutex protect, and save same requests
    private val fetchMutex = Mutex()
    /**
     * Keys are the requested codes joined with commas in caller order, so "DE,FR" and "FR,DE" are
     * different keys; an entry lives only while its job runs.
     */
    private val ongoingFetches = mutableMapOf<String, Deferred<Unit>>()
    /**
     * Single slot for the country-list refresh; it is non-null only while that fetch is running.
     */
    private var ongoingCountriesFetch: Deferred<Unit>? = null

    override suspend fun fetchCountryCallRates(
        countryCode: String
    ): SourceResult<CallRateCountryModel> {
        return try {
            if (cache.isCacheExpired(countryCode = countryCode)) {
                fetchWithQueueForCountries(listOf(countryCode))

                // After a refresh the cache may still lack the country, so firstOrNull turns that
                // case into an Error instead of an exception.
                val card = cache.getCachedRatesByCountry(countryCode)?.firstOrNull()
                    ?: return SourceResult.Error(
                        Exception("Country \'$countryCode\' not found after refresh")
                    )

                return SourceResult.Success(card)
            } else {
                // first() throws when a non-expired country has no cached card; the catch below
                // turns that into SourceResult.Error.
                val card = cache.getCachedRatesByCountry(countryCode).orEmpty().first()
                return SourceResult.Success(card)
            }
        } catch (e: Exception) {
            SourceResult.Error(message = e)
        }
    }

    override suspend fun fetchCountriesCallRates(
        countryCodes: List<String>
    ): SourceResult<List<CallRateCountryModel>> {
        return try {
            // Only expired codes are refetched, and all of them go out in one batched request.
            val expiredCodes = countryCodes.filter { cache.isCacheExpired(it) }

            if (expiredCodes.isNotEmpty()) {
                fetchWithQueueForCountries(expiredCodes)
            }

            // The return inside map leaves the whole function, so one missing code fails the
            // entire list; otherwise cards keep the order of countryCodes.
            val cards = countryCodes.map { code ->
                cache.getCachedRatesByCountry(code)?.firstOrNull()
                    ?: return SourceResult.Error(
                        Exception("Country \'$code\' not found after refresh")
                    )
            }
            SourceResult.Success(cards)

        } catch (e: Exception) {
            SourceResult.Error(message = e)
        }
    }

    override suspend fun fetchPhoneNumberCallRates(
        countryCode: String,
        phone: String
    ): SourceResult<MultiZonalCallRateModel> {
        return try {
            if (cache.isCacheExpired(countryCode)) {
                fetchWithQueueForCountries(listOf(countryCode))
            }

            val card = cache.getCachedRatesByCountry(countryCode)?.firstOrNull()
                ?: return SourceResult.Error(
                    Exception("No cached data for $countryCode")
                )

            // Flattens the three rate groups into (type name, entry, prefixes) triples so one loop
            // can search every prefix.
            val allRates = buildList {
                addAll(
                    card.landline.map {
                        Triple("landline", it, it.prefixes)
                    }
                )
                addAll(
                    card.mobile.map {
                        Triple("mobile", it, it.prefixes)
                    }
                )
                addAll(
                    card.premium.map {
                        Triple("premium", it, it.prefixes)
                    }
                )
            }

            // Strips '+', spaces and dashes so "+33 6 12" becomes "33612" before prefix matching.
            val normalizedPhone = phone.filter { it.isDigit() }

            // Collect all matching prefixes with their type and entry
            val matches = buildList {
                allRates.forEach { (type, entry, prefixes) ->
                    prefixes.forEach { prefix ->
                        if (normalizedPhone.startsWith(prefix.toLong().toString())) {
                            add(Triple(prefix, type, entry))
                        }
                    }
                }
            }

            if (matches.isEmpty()) {
                return SourceResult.Error(
                    Exception("No matching prefix found for number $phone")
                )
            }

            // Among the longest prefixes, select cheapest
            val maxLength = matches.maxOf { it.first.toString().length }
            val longestMatches = matches.filter { it.first.toString().length == maxLength }
            // Ties between equally long prefixes, such as one prefix listed under both landline
            // and mobile, are settled by the lowest rate.
            val bestMatch = longestMatches.minByOrNull { it.third.rate }
                ?: return SourceResult.Error(
                    Exception("No best match found for number $phone")
                )

            // The type name comes from the fixed strings above; if fromString yields null, the
            // type defaults to MOBILE.
            val rateType = CallRateType.fromString(bestMatch.second) ?: CallRateType.MOBILE
            val result = MultiZonalCallRateModel(
                prefix = bestMatch.first,
                rate = bestMatch.third.rate,
                type = rateType,
                network = bestMatch.third.network,
                isFlatRate = bestMatch.third.isFlatRate
            )
            SourceResult.Success(result)
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }

    override suspend fun invalidateRates() {
        cache.invalidateRates()
    }

    // Queue
    private suspend fun fetchWithQueueForCountries(countryCodes: List<String>) {
        var deferredToAwait: Deferred<Unit>?
        val requestId = countryCodes.reduce { acc, code -> "$acc,$code" }
        // Only one fetch per key runs at a time. A request reuses any running fetch whose key
        // contains all of its codes, e.g. "FR" waits on a running "DE,FR,IT". The callers never
        // pass an empty list, which reduce would reject.
        fetchMutex.withLock {
            val matchedKey = ongoingFetches.keys.find {
                it.split(",").containsAll(
                    countryCodes
                )
            }
                ?: requestId

            deferredToAwait = ongoingFetches[matchedKey] ?: run {
                // Adding a fresh SupervisorJob replaces the caller's Job, so the fetch is not a
                // child of the first caller. Cancelling that caller does not cancel the work other
                // callers are awaiting.
                val newFetch = CoroutineScope(currentCoroutineContext() + SupervisorJob()).async {
                    try {
                        performFetchCountries(countryCodes = countryCodes)
                    } finally {
                        // The registering block holds the same mutex, so this removal waits until
                        // the entry has been stored. The non-reentrant lock is taken by a
                        // different coroutine here and suspends rather than deadlocks.
                        fetchMutex.withLock {
                            ongoingFetches.remove(matchedKey)
                        }
                    }
                }
                ongoingFetches[matchedKey] = newFetch
                newFetch
            }
        }
        // Awaiting outside the lock lets other requests register or join while this one waits; a
        // fetch failure is rethrown here to every waiter.
        deferredToAwait?.await()
    }

    /**
     * Same sharing scheme as the per-country queue, with one slot because the country list has no
     * key.
     */
    private suspend fun fetchCountries() {
        var deferredToAwait: Deferred<Unit>? = null

        fetchMutex.withLock {
            if (ongoingCountriesFetch != null) {
                deferredToAwait = ongoingCountriesFetch
                return@withLock
            }

            // Like the rates fetch, this runs under its own SupervisorJob so a cancelled caller
            // does not cancel it for other waiters.
            deferredToAwait = CoroutineScope(currentCoroutineContext() + SupervisorJob()).async {
                try {
                    performFetchCountryCodes()
                } finally {
                    fetchMutex.withLock {
                        ongoingCountriesFetch = null
                    }
                }
            }
            ongoingCountriesFetch = deferredToAwait
        }
        deferredToAwait?.await()
    }

    //rates fetch
    private suspend fun performFetchCountries(countryCodes: List<String>) {
        var attempt = 0
        val maxAttempts = 3
        var lastError: Throwable? = null
        while (attempt < maxAttempts) {
            try {
                // Versions are read again on each attempt and sent with every code, so the remote
                // side can answer with empty lists for countries that did not change.
                val countryRequestsList = countryCodes.map {
                    CountryRequestModel(
                        country = it,
                        version = cache.getCachedRatesVersion(it)
                    )
                }

                val result = remote.fetchAllRates(
                    CallRatesRequestModel(
                        countries = countryRequestsList
                    )
                )

                // Countries absent from the response get a version-0 placeholder. Later lookups
                // then find a card whose single mobile entry has no prefixes, so phone lookups end
                // in "No matching prefix" rather than "not found".
                if (result.size != countryCodes.size) {
                    val missingCountries = countryCodes.filter { code ->
                        result.none { it.country == code }
                    }

                    for (missingCode in missingCountries) {
                        cache.saveRates(
                            listOf(
                                CallRateCountryModel(
                                    country = missingCode,
                                    version = 0,
                                    landline = emptyList(),
                                    mobile = listOf(
                                        RateEntryModel(
                                            network = "",
                                            rate = 0.0,
                                            prefixes = listOf()
                                        )
                                    ),
                                    premium = emptyList()
                                )
                            )
                        )
                    }
                }

                for (country in result) {
                    // An all-empty answer saves no rates. Only updateUpdatedAt is called, so the
                    // stored lists are not replaced with empty ones.
                    if (country.landline.isEmpty() && country.mobile.isEmpty() && country.premium.isEmpty()) {
                        cache.updateUpdatedAt(country.country)
                    } else {
                        val list = buildList {
                            add(country)
                        }
                        cache.saveRates(list)
                    }
                }
                // Success ends the loop. An exception anywhere above, including while saving,
                // retries the whole request.
                return
            } catch (e: Throwable) {
                lastError = e
                attempt++

                if (attempt < maxAttempts) {
                    // Waits 1000 ms after the first failure and 2000 ms after the second; the
                    // third failure falls through without waiting.
                    delay(
                        timeMillis = (1000L * attempt)
                    )
                }
            }
        }
        // After three failures the last error is rethrown, reaches the awaiting callers and
        // becomes SourceResult.Error there.
        throw lastError ?: Exception("Failed to fetch rates after $maxAttempts attempts")
    }

    //countries fetch
    private suspend fun performFetchCountryCodes() {
        val maxAttempts = 3
        var attempt = 0
        var lastError: Throwable? = null

        while (attempt < maxAttempts) {
            try {
                val result = remote.fetchAllCountries()
                cache.saveCountries(result)
                return
            } catch (e: Throwable) {
                lastError = e
                attempt++

                if (attempt < maxAttempts) {
                    // Same schedule as the rates retry: 1 s, then 2 s, then the third failure is
                    // rethrown.
                    delay(timeMillis = 1000L * attempt)
                }
            }
        }
        throw lastError ?: Exception("Failed to fetch countries after $maxAttempts attempts")
    }

    override suspend fun fetchMultizonalCountries(): SourceResult<List<String>> {
        return try {
            // A fresh cache returns whatever is stored, even an empty list, as Success; only after
            // a refresh does an empty or null list become an Error.
            if (!cache.isCountriesCacheExpired()) {
                SourceResult.Success(cache.getCachedCountries().orEmpty())
            } else {
                fetchCountries()
                val countries = cache.getCachedCountries()
                if (countries.isNullOrEmpty()) {
                    SourceResult.Error(
                        Exception("No countries found after refresh")
                    )
                } else SourceResult.Success(countries)
            }
        } catch (e: Exception) {
            SourceResult.Error(message = e)
        }
    }

}
