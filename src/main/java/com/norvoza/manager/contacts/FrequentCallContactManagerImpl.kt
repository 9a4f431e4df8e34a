/*
 * Builds frequent-call contact lists and infers the user's calling countries from three sources:
 * the device call log, the device contacts provider and the app's own call history. For frequent
 * contacts, per-number counts from the device call log and the app history are merged and ranked.
 * The top numbers are resolved to stored contacts or placeholders, the most recent number may be
 * appended, and rate data is attached last. The country methods count a country code per number
 * and pick the highest count. Every public method first checks a permission. Without
 * preferences.userCountry, the frequency maps come back empty or null.
 */
package com.norvoza.manager.contacts

import android.content.Context
import android.database.Cursor
import android.provider.CallLog
import android.provider.ContactsContract
import com.norvoza.R
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.PhoneNumberUtils
import com.norvoza.core.utils.Utils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.callhistory.model.FetchLimit
import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CallHistoryDataManager
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.domain.manager.FrequentCallContactManager
import com.norvoza.domain.manager.PstnSessionManager
import com.norvoza.domain.manager.RatesManager
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.manager.pstn.getNormalizedInboundMsisdns
import com.norvoza.manager.user.UserManager
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Every dependency is an injected val, and each call queries the providers again, so results
 * reflect device state at the time of the call.
 */
@Singleton
class FrequentCallContactManagerImpl @Inject constructor(
    private val context: Context,
    private val libPhoneNumberManager: LibPhoneNumberManager,
    private val permissionsProvider: PermissionsProvider,
    private val preferences: Preferences,
    private val analyticsManager: AnalyticsManager,
    private val contactDataManager: ContactDataManager,
    private val callHistoryDataManager: CallHistoryDataManager,
    private val resourcesProvider: ResourcesProvider,
    private val ratesManager: RatesManager,
    private val userManager: UserManager,
    private val pstnSessionManager: PstnSessionManager,
) : FrequentCallContactManager {

    /**
     * Top numbers are cut to frequentsCount. If the most recent number is not among them, the list
     * keeps frequentsCount - 1 frequent contacts and appends the recent one. For example, with a
     * count of 4, top A,B,C,D and recent E, the result is A,B,C,E; with recent B it stays A,B,C,D.
     */
    override suspend fun getFrequentCallContacts(showNationalFrequents: Boolean, frequentsCount: Int): List<ContactModel> {
        if (!permissionsProvider.hasCallHistoryPermissions()) {
            return emptyList()
        }

        // Both maps are keyed by the raw number string as stored, so "+44…" and "0044…" are
        // counted as different keys.
        val callLogsTopNumbers = fetchTopCallLogNumbers(showNationalFrequents)
        val callHistoryTopNumbers = fetchTopCallHistoryNumbers(showNationalFrequents)
        // For example, call log {A:3, B:1} plus history {A:2, C:4} gives {A:5, B:1, C:4}.
        val combined = getCombinedFrequency(callLogsTopNumbers, callHistoryTopNumbers)

        val topNumbers = getTopFrequentContacts(combined, frequentsCount)
        val contacts = generateFrequentContactModels(topNumbers)
        val mostRecent = contactDataManager.fetchMostRecentContactNumber()?.first

        // track user's most called country
        if (!showNationalFrequents) {
            // Analytics only runs in international mode. The country is the region code most
            // common among the resolved contacts' primary numbers, and placeholders count because
            // they have primaryPhoneNumber set.
            getMostCalledCountry(contacts.mapNotNull { it.primaryPhoneNumber })?.also {
                val countryName = Utils.getLocalizedCountryByCountryCode(it)
                analyticsManager.trackMostCalledCountry(
                    mostCalledCountry = countryName,
                    userId = userManager.getUsername(),
                )
            }
        }

        // isLastCall true marks the appended contact so it can be told apart from the
        // frequency-ranked ones.
        val mostRecentContact = mostRecent?.let { getContactModelByNumber(it, true) }
        // The contains check compares raw strings, so a recent number stored in a different format
        // from its top-list entry is still appended.
        val contactsToDisplay =
            if (mostRecentContact != null && !topNumbers.contains(mostRecent)) contacts.take(frequentsCount - 1) + mostRecentContact else contacts

        // Rates are applied after the recent contact is appended, so it also gets rates, flags and
        // icons.
        return loadContactWithRates(contactsToDisplay)
    }

    override suspend fun getMostCalledInternationalCountry(): CountryDomainModel? {
        if (!permissionsProvider.hasCallHistoryPermissions()) return null

        val callLogsTopNumbers = fetchTopCallLogNumbers(false)
        val callHistoryTopNumbers = fetchTopCallHistoryNumbers(false)
        // Same merge as the frequent list but without the top-N cut. On a tie, maxByOrNull keeps
        // the first entry in insertion order, which puts call log numbers ahead of history-only
        // ones.
        val combined = getCombinedFrequency(callLogsTopNumbers, callHistoryTopNumbers)

        // get the most called number to extract country code
        val mostCalledEntry = combined.entries.maxByOrNull { it.value } ?: return null
        // Map keys are raw strings, so the number is rewritten again before the country lookup.
        val normalized = formatPhoneNumber(mostCalledEntry.key)
        val countryCode = libPhoneNumberManager.getCountryCodeForPhoneNumber(normalized) ?: return null
        // get the country entry from that code
        return getCountryDomainModel(countryCode)
    }

    override suspend fun getMostFrequentCountryFromContacts(): CountryDomainModel? {
        if (!permissionsProvider.hasContactPermissions()) return null

        // An empty map yields null from maxByOrNull. So does a null map, which comes from a
        // missing user country or a missing column.
        return fetchInternationalNumbersFrequency()?.maxByOrNull { it.value }?.let { getCountryDomainModel(it.key) }
    }

    /**
     * Despite the name, this returns a country. It takes the country that occurs most often among
     * outgoing-log numbers from the last 90 days. Every failure path returns the user's own
     * country, not null; it is null only if getUserCountryModel is.
     */
    override fun getMostCalledContact(): CountryDomainModel? {
        // the user's own country is returned when no better one is found
        val fallbackCountry = libPhoneNumberManager.getUserCountryModel()
        if (!permissionsProvider.hasCallHistoryPermissions()) return fallbackCountry

        val contentResolver = context.contentResolver
        val threeMonthsAgo = System.currentTimeMillis() - THREE_MONTHS_MS
        val countryFrequencyMap = mutableMapOf<String, Int>()
        // Call log numbers whose normalized form is in this set are skipped. Comparing normalized
        // forms makes formatting differences irrelevant.
        val inboundCallNumbersNormalized = pstnSessionManager.getNormalizedInboundMsisdns()

        // A thrown query exception and a null cursor both end in the fallback country.
        val cursor = try {
            contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                arrayOf(CallLog.Calls.NUMBER),
                "${CallLog.Calls.DATE} >= ?",
                arrayOf(threeMonthsAgo.toString()),
                "${CallLog.Calls.DATE} DESC",
            )
        } catch (e: Exception) {
            Timber.e(e, e.localizedMessage)
            return fallbackCountry
        } ?: return fallbackCountry

        // use closes the cursor even when one of the early returns inside the block fires.
        cursor.use { c ->
            try {
                if (!c.moveToFirst()) return fallbackCountry
                val numberIndex = c.getColumnIndex(CallLog.Calls.NUMBER)
                if (numberIndex == -1) return fallbackCountry
                do {
                    // In a do-while, continue jumps to the moveToNext condition, so skipped rows
                    // still advance the cursor.
                    val number = c.getString(numberIndex) ?: continue
                    val normalizedCalled = PhoneNumberUtils.normalizePhoneNumber(number)
                    if (normalizedCalled.isEmpty()) continue
                    if (inboundCallNumbersNormalized.contains(normalizedCalled)) continue
                    // Unlike the frequent-list path, this path does not run isValidNumber, so any
                    // number the library can assign a country to is counted.
                    val countryCode = libPhoneNumberManager.getCountryCodeForPhoneNumber(formatPhoneNumber(number)) ?: continue
                    countryFrequencyMap[countryCode] = (countryFrequencyMap[countryCode] ?: 0) + 1
                } while (c.moveToNext())
            } catch (e: Exception) {
                Timber.e(e, e.localizedMessage)
                return fallbackCountry
            }
        }

        // If no row produced a country, maxEntry is null and the trailing elvis returns the
        // fallback.
        val maxEntry = countryFrequencyMap.maxByOrNull { it.value }
        return maxEntry?.let { (countryCode, _) ->
            try {
                val countryName = libPhoneNumberManager.getCountryNameFromCode(countryCode) ?: return fallbackCountry
                // Only this method fills countryCallingCode; getCountryDomainModel leaves it out.
                val callingCode = libPhoneNumberManager.getCountryCallingCodeForRegion(countryCode)

                CountryDomainModel(
                    countryName = countryName,
                    countryCode = countryCode,
                    countryFlagPath = resourcesProvider.getCountryFlagResourcePath(countryCode),
                    countryCallingCode = callingCode,
                )
            } catch (e: Exception) {
                Timber.e(e, e.localizedMessage)
                fallbackCountry
            }
        } ?: fallbackCountry
    }

    /**
     * Counts contact numbers per country, excluding the user's own country. It returns null when
     * userCountry is unset or the number column is missing, and an empty map when the query
     * returns no cursor.
     */
    private fun fetchInternationalNumbersFrequency(): Map<String, Int>? {
        val numberFrequency = mutableMapOf<String, Int>()

        // get user country
        val userCountryCode = preferences.userCountry ?: return null

        val contentResolver = context.contentResolver
        // No selection is given, so every phone row is read. A number saved under two contacts is
        // counted twice.
        val cursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            null,
            null,
            null,
        )

        // use accepts the nullable cursor, and the null case is handled inside the block.
        cursor.use { c ->
            if (c == null) return numberFrequency
            val numberIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            if (numberIndex == -1) return null
            while (c.moveToNext()) {
                // Invalid or null numbers are skipped before any country lookup.
                val number = c.getString(numberIndex)?.takeIf { isValidNumber(it) } ?: continue
                val numberWithParsedCountry = formatPhoneNumber(number)
                val result = libPhoneNumberManager.getCountryCodeWithTypeForPhoneNumber(numberWithParsedCountry)
                if (result !is SourceResult.Success) continue
                val countryCode =
                    result.data
                        ?.second
                        ?.takeIf { it != userCountryCode }
                        ?: continue
                numberFrequency[countryCode] = (numberFrequency[countryCode] ?: 0) + 1
            }
        }
        return numberFrequency
    }

    /**
     * Returns null if the lookup fails or has no country name, so callers treat an unknown code as
     * no result.
     */
    private suspend fun getCountryDomainModel(countryCode: String): CountryDomainModel? {
        val result = libPhoneNumberManager.getCountryByCountryCode(countryCode)
        if (result !is SourceResult.Success) return null
        val countryName = result.data?.countryName ?: return null
        return CountryDomainModel(
            countryName = countryName,
            countryCode = countryCode,
            countryFlagPath = result.data?.countryFlagPath,
        )
    }

    /**
     * Numbers without metadata map to a null key, and null is grouped like any other key. So [GB,
     * null, null] yields null, not GB. These numbers are passed without the formatPhoneNumber
     * rewrite.
     */
    private fun getMostCalledCountry(numbers: List<String>): String? = numbers
        .map { number ->
            val metadata = libPhoneNumberManager.getPhoneNumberMetadata(number)
            if (metadata is SourceResult.Success) metadata.data?.regionCode else null
        }
        .groupingBy { it }
        .eachCount()
        .maxByOrNull { it.value }
        ?.key

    /**
     * Applied before most library lookups on raw numbers, because the stored numbers come in mixed
     * formats.
     */
    private fun formatPhoneNumber(number: String): String = libPhoneNumberManager.replaceZerosWithPlus(number)

    /**
     * A number is valid only when the library returns Success with true; error results count as
     * invalid.
     */
    private fun isValidNumber(number: String): Boolean = number.isNotEmpty() &&
        libPhoneNumberManager.isValidPhoneNumber(formatPhoneNumber(number)).let { it is SourceResult.Success && it.data == true }

    /**
     * Used when no stored contact matches. It has an empty name, no thumbnail and the platform's
     * mobile type label. primaryPhoneNumber is set after construction so later steps that read it
     * see the number.
     */
    private fun createPlaceholderContact(phoneNumber: String, isLastCall: Boolean): ContactModel = ContactModel(
        name = "",
        thumbnail = null,
        numbers = listOf(
            NumberWithType(
                phoneNumber,
                ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                    context.resources,
                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                    "",
                ).toString(),
            ),
        ),
        isLastCall = isLastCall,
    ).also { it.primaryPhoneNumber = phoneNumber }

    /**
     * sortedByDescending is stable, so equal counts keep map insertion order. For example, {A:2,
     * B:5, C:2} with a count of 2 gives [B, A].
     */
    private fun getTopFrequentContacts(combinedFrequency: Map<String, Int>, frequentsCount: Int): List<String> = combinedFrequency
        .entries
        .sortedByDescending { it.value }
        .take(frequentsCount)
        .map { it.key }

    /**
     * Counts for the same key are summed, and keys from either map are kept.
     */
    private fun getCombinedFrequency(callLogsFrequency: Map<String, Int>, recentNumberFrequency: Map<String, Int>): Map<String, Int> {
        val combinedFrequency = mutableMapOf<String, Int>()
        callLogsFrequency.forEach { (number, count) ->
            combinedFrequency[number] = (combinedFrequency[number] ?: 0) + count
        }
        recentNumberFrequency.forEach { (number, count) ->
            combinedFrequency[number] = (combinedFrequency[number] ?: 0) + count
        }
        return combinedFrequency
    }

    /**
     * Each returned history entry adds 1 to its raw number. Entries with a null number are
     * dropped. National numbers are counted only when showNationalFrequents is true.
     */
    private suspend fun fetchTopCallHistoryNumbers(showNationalFrequents: Boolean): Map<String, Int> {
        val frequentNumbers =
            callHistoryDataManager
                .loadFrequentContactCallHistory(
                    FetchLimit.Limited(FREQUENT_CONTACTS_LIMIT),
                ).mapNotNull { callHistory -> callHistory.number }
        val filteredNumbers = mutableMapOf<String, Int>()
        // get user country
        val userCountryCode = preferences.userCountry ?: return emptyMap()

        for (number in frequentNumbers) {
            if (!isValidNumber(number)) continue
            val normalizedNumber = formatPhoneNumber(number)
            val result = libPhoneNumberManager.getCountryCodeWithTypeForPhoneNumber(normalizedNumber)
            if (result !is SourceResult.Success) continue
            // If the lookup succeeds with null data, isNational is false and the number is treated
            // as international.
            val isNational = result.data?.second == userCountryCode

            if (showNationalFrequents || !isNational) {
                filteredNumbers[number] = (filteredNumbers[number] ?: 0) + 1
            }
        }

        return filteredNumbers
    }

    private fun fetchTopCallLogNumbers(showNationalFrequents: Boolean): Map<String, Int> {
        // get user country
        val userCountryCode = preferences.userCountry ?: return emptyMap()
        val threeMonthsAgo = System.currentTimeMillis() - THREE_MONTHS_MS
        val inboundCallNumbersNormalized = pstnSessionManager.getNormalizedInboundMsisdns()

        val contentResolver = context.contentResolver
        val cursor =
            contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                arrayOf(CallLog.Calls.NUMBER, CallLog.Calls.DATE),
                "${CallLog.Calls.DATE} >= ?",
                arrayOf(threeMonthsAgo.toString()),
                "${CallLog.Calls.DATE} DESC",
            )

        // A null cursor yields an empty map; use closes a non-null cursor after extraction.
        return cursor?.use {
            extractTopCallLogsFromCursor(it, showNationalFrequents, userCountryCode, inboundCallNumbersNormalized)
        } ?: emptyMap()
    }

    private fun extractTopCallLogsFromCursor(
        cursor: Cursor,
        showNationalFrequents: Boolean,
        userCountryCode: String,
        inboundNormalized: Set<String>,
    ): Map<String, Int> {
        val numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER)
        // Without a number column, nothing can be read, so an empty map is returned.
        if (numberIndex == -1) return mapOf()
        val callNumbers = mutableMapOf<String, Int>()

        // count caps the scan at FREQUENT_CONTACTS_LIMIT rows, newest first. Rows skipped as
        // inbound or invalid still use up the budget, while rows with a null number leave it
        // before count++. With 200 rows in the window, only the newest 150 are examined.
        var count = 0
        while (count < FREQUENT_CONTACTS_LIMIT && cursor.moveToNext()) {
            val number = cursor.getString(numberIndex) ?: continue
            val normalized = PhoneNumberUtils.normalizePhoneNumber(number)
            if (normalized.isNotEmpty() && normalized !in inboundNormalized && isValidNumber(number)) {
                val normalizedNumber = formatPhoneNumber(number)
                val result = libPhoneNumberManager.getCountryCodeWithTypeForPhoneNumber(normalizedNumber)
                if (result is SourceResult.Success) {
                    val isNational = result.data?.second == userCountryCode
                    if (showNationalFrequents || !isNational) {
                        callNumbers[number] = (callNumbers[number] ?: 0) + 1
                    }
                }
            }
            count++
        }

        return callNumbers
    }

    /**
     * Each top number becomes a contact with isLastCall false, keeping the ranked order.
     */
    private fun generateFrequentContactModels(numbers: List<String>): List<ContactModel> = numbers.map { number -> getContactModelByNumber(number, false) }

    /**
     * A stored contact is preferred; otherwise a placeholder is built from the number.
     */
    private fun getContactModelByNumber(number: String, isLastCall: Boolean): ContactModel = contactDataManager.getContactDetails(number, isLastCall) ?: createPlaceholderContact(number, isLastCall)

    /**
     * ratesPerMin holds one entry per number, in the same order, with null where no rate applies.
     * flags only gets entries for rated numbers, so it can be shorter and its indices can differ.
     */
    private suspend fun loadContactWithRates(list: List<ContactModel>): List<ContactModel> = list.map { contact ->
        val ratesWithType = mutableListOf<Pair<Double?, Double?>?>()
        val flags = mutableListOf<String>()
        var numberIcons: List<Int?> = contact.numberTypeIcons
        contact.numbers.forEachIndexed { index, number ->
            var ratesString: Pair<Double?, Double?>? = null
            val rate: CallRateModel? = ratesManager.getPhoneNumberRates(number.phone)
            if (rate != null) {
                if (rate.premium != null) {
                    // Only a premium rate on the first number changes the icons. The whole icon
                    // list is then replaced by a single premium icon.
                    if (index == 0) {
                        numberIcons = listOf(R.drawable.ic_premium)
                    }
                    // The premium pair is (premium, mobile); the standard pair is (mobile,
                    // landline). With neither premium, mobile nor landline set, the entry stays
                    // null and no flag is added.
                    ratesString = Pair(rate.premium, rate.mobile)
                    flags.add(rate.code.orEmpty())
                } else if (rate.mobile != null || rate.landline != null) {
                    ratesString = Pair(rate.mobile, rate.landline)
                    flags.add(rate.code.orEmpty())
                }
            }
            ratesWithType.add(ratesString)
        }
        // The new values are set on a copy, so these assignments leave the input models unchanged.
        contact.copy().also {
            it.primaryPhoneNumber = contact.primaryPhoneNumber
            it.ratesPerMin = ratesWithType
            it.flags = flags
            it.numberTypeIcons = numberIcons
        }
    }

    /**
     * Unlike fetchTopCallLogNumbers, this counts every country, the user's own included, with no
     * row cap. It returns null on missing permission, a null cursor, no countable rows or any
     * exception.
     */
    private fun getUserDeviceCallLogMostCalledCountry(): String? {
        if (!permissionsProvider.hasCallHistoryPermissions()) return null
        val threeMonthsAgo = System.currentTimeMillis() - THREE_MONTHS_MS
        val countryFrequencyMap = mutableMapOf<String, Int>()
        val inboundCallNumbersNormalized = pstnSessionManager.getNormalizedInboundMsisdns()

        return try {
            context.contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                arrayOf(CallLog.Calls.NUMBER, CallLog.Calls.DATE),
                "${CallLog.Calls.DATE} >= ?",
                arrayOf(threeMonthsAgo.toString()),
                "${CallLog.Calls.DATE} DESC",
            )?.use { cursor ->
                val numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER)
                while (cursor.moveToNext()) {
                    // Numbers are trimmed, and blank ones are skipped before normalization.
                    val number = cursor.getString(numberIndex)?.trim()?.takeIf { it.isNotEmpty() } ?: continue
                    val normalizedCalled = PhoneNumberUtils.normalizePhoneNumber(number)
                    if (normalizedCalled.isEmpty()) continue
                    if (normalizedCalled in inboundCallNumbersNormalized) continue
                    if (!isValidNumber(number)) continue
                    val result = libPhoneNumberManager.getCountryCodeWithTypeForPhoneNumber(formatPhoneNumber(number))
                    if (result is SourceResult.Success) {
                        // Empty country codes are not counted, so they cannot win the tally.
                        result.data?.second?.takeIf { it.isNotEmpty() }?.also {
                            countryFrequencyMap[it] = (countryFrequencyMap[it] ?: 0) + 1
                        }
                    }
                }
                countryFrequencyMap.maxByOrNull { it.value }?.key
            }
        } catch (e: Exception) {
            Timber.e(e, "Error querying call log: ${e.localizedMessage}")
            null
        }
    }

    /**
     * Counts every number of every given contact. There is no validity check and no exclusion of
     * the user's country, and numbers the library cannot place are dropped.
     */
    private fun getUserDeviceContactsMostCalledCountry(contacts: List<ContactModel>): String? = contacts
        .asSequence()
        .flatMap { it.numbers.asSequence() }
        .mapNotNull { numberWithType -> numberWithType.phone.trim().takeIf { it.isNotEmpty() } }
        .mapNotNull { number -> libPhoneNumberManager.getCountryCodeForPhoneNumber(formatPhoneNumber(number)) }
        .groupingBy { it }
        .eachCount()
        .maxByOrNull { it.value }
        ?.key

    private suspend fun getRecentCallsMostCalledCountry(): String? {
        // FetchLimit.All reads the full history, unlike the capped load used for frequent
        // contacts.
        val frequentNumbers =
            callHistoryDataManager.loadFrequentContactCallHistory(FetchLimit.All).mapNotNull { callHistory -> callHistory.number }
        val countryCounter = mutableMapOf<String, Int>()

        for (number in frequentNumbers) {
            if (!isValidNumber(number)) continue
            val normalizedNumber = formatPhoneNumber(number)
            val result = libPhoneNumberManager.getCountryCodeWithTypeForPhoneNumber(normalizedNumber)
            if (result !is SourceResult.Success) continue
            val countryCode = result.data?.second ?: continue
            // merge inserts 1 for a new code or adds 1 to an existing count.
            countryCounter.merge(countryCode, 1, Int::plus)
        }

        return countryCounter.maxByOrNull { it.value }?.key
    }

    /**
     * All four sources are computed, then the first non-null one in a fixed priority order is
     * chosen. For example, with recent calls null and answeredCallCountry "DE", "DE" is chosen
     * even if the call log says "FR". The full list, nulls included, is also tracked.
     */
    override suspend fun saveUserPreferredDestination(contacts: List<ContactModel>, answeredCallCountry: String?) {
        if (!permissionsProvider.hasCallHistoryPermissions()) return

        val userCallLogMostCalledCountry = getUserDeviceCallLogMostCalledCountry()
        val userDeviceContactsMostCalledCountry = getUserDeviceContactsMostCalledCountry(contacts)
        val userRecentCallsMostCalledCountry = getRecentCallsMostCalledCountry()

        val mostCalledCountriesList = listOf(
            userRecentCallsMostCalledCountry,
            answeredCallCountry,
            userCallLogMostCalledCountry,
            userDeviceContactsMostCalledCountry,
        )

        val mostCalledCountry = mostCalledCountriesList.firstOrNull { it != null }

        analyticsManager.trackPreferredCallCountries(
            preferredCallCountry = mostCalledCountry,
            preferredCallCountries = mostCalledCountriesList,
            userId = userManager.getUsername(),
        )
    }

    /**
     * The 90-day window is computed from the current clock at each call.
     */
    companion object {
        //  3 months in milliseconds.
        private const val THREE_MONTHS_MS = 90L * 24 * 60 * 60 * 1000
        /**
         * Caps both the app history load and the number of call log rows scanned for frequent
         * contacts.
         */
        private const val FREQUENT_CONTACTS_LIMIT = 150
    }
}
