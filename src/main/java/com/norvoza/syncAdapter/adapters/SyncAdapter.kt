/*
 * Runs a contact sync for a logged-in user. Each sync request launches an IO coroutine that, under
 * a mutex, resolves the user's country and copies the cached contacts. It then parses every phone
 * number against that country and registers, through ContactDataManager, each valid number that no
 * raw contact of the "com.norvoza" account type already holds. Dependencies come from the Hilt
 * UserEntryPoint at construction, and a parse cache plus a list of registered numbers live on the
 * adapter instance across syncs. A broadcast marks the end of a completed pass.
 */
package com.norvoza.syncAdapter.adapters

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.RawContacts
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.manager.contacts.ContactsCacheManager
import dagger.hilt.android.EntryPointAccessors
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Dependencies are not passed to the constructor; init fetches them from the application-level
 * Hilt component through EntryPointAccessors.
 */
class SyncAdapter(context: Context, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    private val getUserCountryUseCase: GetUserCountryUseCase
    private val preferences: Preferences
    private val contactDataManager: ContactDataManager
    private val phoneNumberUtil: PhoneNumberUtil
    private val contactsCacheManager: ContactsCacheManager
    /**
     * Keyed by the raw number concatenated with the country, e.g. "555123" and "US" give
     * "555123US". Only successful parses are stored, so a number that failed to parse is tried
     * again on every sync.
     */
    private val parsedPhoneNumberMap = HashMap<String, PhoneNumber?>()
    /**
     * Numbers registered by this adapter instance; they persist across syncs, so a number
     * registered once is skipped later without a contacts-provider query.
     */
    private val registeredPhoneNumbers = ArrayList<String>()
    /**
     * Serialises overlapping sync requests, since each request launches its own coroutine and the
     * HashMap and ArrayList above are not thread-safe.
     */
    private val syncMutex = Mutex()

    init {
        val point = EntryPointAccessors.fromApplication(context, UserEntryPoint::class.java)
        getUserCountryUseCase = point.userCountryUseCase
        preferences = point.prefs
        contactDataManager = point.contactDataManager
        phoneNumberUtil = point.phoneNumberUtil
        contactsCacheManager = point.contactsCacheManager
    }

    override fun onPerformSync(
        account: Account?,
        extras: Bundle?,
        authority: String?,
        provider: ContentProviderClient?,
        syncResult: SyncResult?,
    ) {
        // When logged out, the sync request returns without doing any work.
        if (preferences.isLoggedIn()) {
            // Local helper that closes over the parse cache; it returns null when libphonenumber
            // throws on unparseable input.
            fun getParsedPhoneNumberMap(number: String, country: String): PhoneNumber? {
                val key = number + country
                return if (parsedPhoneNumberMap.containsKey(key))
                    parsedPhoneNumberMap[key]
                else try {
                    phoneNumberUtil.parse(number, country).also {
                        parsedPhoneNumberMap[key] = it
                    }
                } catch (e: Exception) {
                    null
                }
            }

            // The work runs detached from the sync thread: onPerformSync returns as soon as this
            // coroutine is launched.
            GlobalScope.launch(Dispatchers.IO) {
                syncMutex.withLock {
                val country = getUserCountry()
                // Without a country no number can be parsed, so the pass ends here; leaving
                // withLock releases the mutex, and no finish broadcast is sent.
                if(country.isEmpty()) return@launch
                Timber.e("Fetching contacts")

                // Copied into a fresh list, so iteration does not see later changes to the cache's
                // list.
                contactsList = ArrayList(contactsCacheManager.getContacts())

                Timber.e("Fetched contacts -> ${contactsList.size}")

                // For each number: skip it if it does not parse, if it is already in
                // registeredPhoneNumbers, if it is invalid for its region, or if an app-owned raw
                // contact already holds it; otherwise record it and register it.
                contactsList.forEach { contact ->
                    contact.numbers.forEach { phone ->
                        val parsedPhoneNumber = getParsedPhoneNumberMap(phone.phone, country)
                            ?: return@forEach

                        if (registeredPhoneNumbers.contains(phone.phone))
                            Timber.e("Number already registered -> ${phone.phone}")

                        else if(phoneNumberUtil.isValidNumber(parsedPhoneNumber))
                            if (!isNumberAlreadyRegistered(phone.phone)) {

                                Timber.e("Registering contact number -> ${phone.phone}")

                                // Added before registerContact, so a repeat of the same number
                                // later in this pass is caught by the in-memory check.
                                registeredPhoneNumbers.add(phone.phone)
                                contactDataManager.registerContact(
                                    name = contact.name,
                                    numberWithType = phone,
                                    number = parsedPhoneNumber,
                                    rawId = contact.rawContactIdMap[phone.phone]
                                )
                            } else
                                Timber.e("Number already registered -> ${phone.phone}")

                        else Timber.e("Invalid number -> ${phone.phone}")
                    }
                }

                Timber.e("Sync completed")
                context.sendBroadcast(Intent("com.norvoza.ACTION_FINISHED_SYNC"))
                }
            }.start()
        }
    }

    /**
     * Replaced as a whole on each pass and only read inside the locked block.
     */
    private var contactsList = ArrayList<ContactModel>()

    /**
     * Returns the empty string on every failure path, which onPerformSync treats as a signal to
     * stop the pass.
     */
    private suspend fun getUserCountry(): String {
        val cachedCountry = preferences.userCountry
        // The stored preference wins; the use case runs only when no country is cached.
        if (cachedCountry != null) return cachedCountry

        return try {
            when (val userCountry = getUserCountryUseCase.invoke()) {
                is SourceResult.Success -> {
                    // A success with null data or a null country also yields "".
                    userCountry.data?.country ?: ""
                }

                is SourceResult.Error -> {
                    ""
                }
            }
        } catch (e: Exception) {
            ""
        }
    }


    /**
     * Matches the NUMBER column exactly as given, so a copy of the same number stored in another
     * format is not found.
     */
    private fun isNumberAlreadyRegistered(number: String): Boolean {
        val cursor = context.contentResolver.query(
            Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID
            ),
            Phone.NUMBER + " = ?",
            arrayOf(number),
            null
        )
        // The first query collects every raw contact id that holds this number, and its cursor is
        // closed before the per-id queries.
        val rawIds = ArrayList<String>()
        cursor?.let {
            if (it.moveToFirst()) {
                do {
                    val rawIdIndex =
                        it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID)
                    val rawId = it.getString(rawIdIndex)
                    rawIds.add(rawId)
                } while (it.moveToNext())
            }
            it.close()
        }
        // Now check if any of the raw ids belongs to the app's account type "com.norvoza"
        var found: Boolean
        // One account-type query per raw contact id; returns true at the first raw contact owned
        // by "com.norvoza".
        rawIds.forEach { rawId ->
            val accountTypeCursor = context.contentResolver.query(
                RawContacts.CONTENT_URI,
                arrayOf(RawContacts.ACCOUNT_TYPE),
                RawContacts._ID + " = ?",
                arrayOf(rawId),
                null
            )
            accountTypeCursor?.let {
                val accountTypes = ArrayList<String>()
                if (it.moveToFirst()) {
                    do {
                        val accountTypeIndex =
                            it.getColumnIndexOrThrow(RawContacts.ACCOUNT_TYPE)
                        val accountType = it.getString(accountTypeIndex)
                        accountTypes.add(accountType)
                    } while (it.moveToNext())
                }
                it.close()
                // One matching row is enough; if no id belongs to the app's account type, the loop
                // falls through to false.
                found = accountTypes.contains("com.norvoza")
                if (found) return true
            }
        }

        // Also reached when no raw contact holds the number or when a query returns a null cursor.
        return false
    }
}
