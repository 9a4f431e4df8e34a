/*
 * Keeps two in-memory lists, one of favorites and one of device favorites, and keeps them in step
 * with the repository for the stored username. The load methods return flows that turn repository
 * rows into ContactModel, drop entries with empty names, and overwrite the matching in-memory list
 * on each emission, so the getters reflect the last emission collected. The sync methods launch a
 * new IO coroutine and report back through a callback. syncFavoriteContacts refreshes or deletes
 * stored favorites against the given device contacts, while device favorites are written as a
 * whole list under a mutex.
 */
package com.norvoza.manager.contacts

import com.norvoza.core.extensions.removeSpaces
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.FavoriteModel
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

@Singleton
class FavoriteContactCacheManager @Inject constructor(
    private val contactsCacheManager: ContactsCacheManager,
    private val contactsRepository: ContactsRepository,
    private val preferences: Preferences
) {
    /**
     * Replaced wholesale by updateFavoriteContacts, and the getter hands out copies, so callers
     * never hold this list itself.
     */
    private val favoriteContactModels: MutableList<ContactModel> = mutableListOf()
    private val deviceFavoriteContactModels: MutableList<ContactModel> = mutableListOf()
    /**
     * Serializes updateDeviceFavoritesInDatabase so two replace-all writes cannot interleave; it
     * guards only that database write, not either in-memory list.
     */
    private val updateFavoritesMutex = Mutex()

    /**
     * True when two or more rows share the contact id, as when two numbers of one contact are
     * favorites; it scans the whole list on every call.
     */
    private fun checkMultipleNumberFavorite(data: List<FavoriteModel>, id: String): Boolean {
        return data.count { it.contactId == id }.let { count -> count >= 2 }
    }

    private fun updateDeviceFavoriteContacts(contactModels: List<ContactModel>) {
        deviceFavoriteContactModels.clear()
        deviceFavoriteContactModels.addAll(contactModels)
    }

    private suspend fun deleteFavoriteFromDatabase(contactId: String, phoneNumber: String, userName: String) {
        contactsRepository.deleteFromFavorites(
            contactId = contactId,
            number = phoneNumber,
            userId = userName
        )
    }

    private suspend fun updateDeviceFavoritesInDatabase(
        userName: String,
        favorites: List<ContactModel>,
    ) {
        // The rows are built inside the lock, so each call's list is paired with its own
        // replace-all call.
        updateFavoritesMutex.withLock {
            // Each contact becomes one row whose main number is its first number; contacts with no
            // numbers are skipped and never stored.
            val deviceFavorites = favorites.mapNotNull { contact ->
                val primaryNumber = contact.numbers.firstOrNull() ?: return@mapNotNull null
                FavoriteModel(
                    id = contact._id.toInt(),
                    contactId = contact._id,
                    number = primaryNumber.phone,
                    name = contact.name,
                    numberType = primaryNumber.type,
                    userId = userName,
                    rates = contact.ratesPerMin,
                    numbers = contact.numbers.map { it.phone to it.type }
                )
            }

            val result = contactsRepository.replaceAllDeviceFavorites(
                username = userName,
                list = deviceFavorites,
            )

            // The outcome is only logged, so callers get no signal that the write failed.
            when (result) {
                is SourceResult.Success -> Timber.d("Device favorites updated in the database successfully.")
                is SourceResult.Error -> Timber.e("Failed to update device favorites: ${result.message}")
            }
        }
    }


    // Favorites methods
    fun getFavoriteContacts(): List<ContactModel> = favoriteContactModels.toList()

    fun updateFavoriteContacts(contactModels: List<ContactModel>) {
        favoriteContactModels.clear()
        favoriteContactModels.addAll(contactModels)
    }

    fun loadFavoriteContacts(isContactPermissionGranted: Boolean): Flow<List<ContactModel>> {

        // With no username the flow completes without emitting; without permission it emits one
        // empty list. In both cases the cache is left untouched.
        val username = preferences.username ?: return emptyFlow()

        if (!isContactPermissionGranted) {
            return flowOf(emptyList())
        }

        return contactsRepository.getAllFavorites(username).map { contactModels ->
            contactModels.map { contactModel ->
                val number = NumberWithType(contactModel.number, contactModel.numberType)
                val contactName = contactModel.name.ifEmpty { contactModel.number }
                // For example, a contact "Ana" with favorites typed Mobile and Work shows as "Ana
                // (Mobile)" and "Ana (Work)", while a lone favorite shows as "Ana"; an empty name
                // falls back to the number.
                val displayName = if (checkMultipleNumberFavorite(contactModels, contactModel.contactId)) {
                    "$contactName (${contactModel.numberType})"
                } else {
                    contactName
                }
                // Only the display name and the one number carry over; no _id or rates are set
                // here.
                ContactModel(
                    name = displayName,
                    numbers = listOf(number),
                    isFavorite = true,
                    isDeviceFavorite = false,
                )
            }.filter { it.name.isNotEmpty() }.also { filteredModels ->
                updateFavoriteContacts(filteredModels)
            }
        }
    }

    /**
     * On each emission, every stored favorite is kept if its contact is in contactModels and one
     * of that contact's numbers matches its number, and is deleted otherwise. The callback gets
     * the unchanged input list after each pass, on an IO thread.
     */
    fun syncFavoriteContacts(contactModels: List<ContactModel>, callback: (List<ContactModel>) -> Unit) {
        val username = preferences.username ?: return

        CoroutineScope(Dispatchers.IO).launch {
            val deviceContactIdList = contactModels.map { it._id }.toSet()
            contactsRepository.getAllFavorites(username).collect { databaseFavorites ->
                databaseFavorites.forEach { favorite ->
                    val deviceContact = contactModels.find { it._id == favorite.contactId }
                    val deviceNumber = deviceContact?.numbers?.find {
                        // Spaces are stripped on both sides, so "555 123" matches "555123", and
                        // the refreshed row stores the number without spaces.
                        it.phone.removeSpaces() == favorite.number.removeSpaces()
                    }

                    if (favorite.contactId in deviceContactIdList && deviceContact != null && deviceNumber != null) {
                        // The stored number type is kept, while the number and name are taken from
                        // the device contact.
                        contactsRepository.updateFavoriteInDatabaseById(
                            favoriteId = favorite.id,
                            number = deviceNumber.phone.removeSpaces(),
                            name = deviceContact.name,
                            numberType = favorite.numberType,
                            userName = username
                        )
                    } else {
                        deleteFavoriteFromDatabase(
                            contactId = favorite.contactId,
                            phoneNumber = favorite.number,
                            userName = username
                        )
                    }
                }
                callback(contactModels)
            }
        }
    }

    // Device favorites methods - combines in-memory cache with database sync
    fun getDeviceFavoriteContacts(): List<ContactModel> = deviceFavoriteContactModels.toList()

    /**
     * The in-memory list changes at once, so getDeviceFavoriteContacts sees it before the database
     * write, which is skipped when there is no username.
     */
    fun updateDeviceFavoriteContactsAndDB(contactModels: List<ContactModel>) {
        updateDeviceFavoriteContacts(contactModels)
        CoroutineScope(Dispatchers.IO).launch {
            val username = preferences.username ?: return@launch
            updateDeviceFavoritesInDatabase(username, contactModels)
        }
    }

    fun loadDeviceFavoriteContacts(isContactPermissionGranted: Boolean): Flow<List<ContactModel>> {

        // Same early exits as loadFavoriteContacts: no username gives an empty flow, and no
        // permission gives one empty list.
        val userName = preferences.username ?: return emptyFlow()

        if (!isContactPermissionGranted) {
            return flowOf(emptyList())
        }

        return contactsRepository.getAllDeviceFavorites(userName).map { dbDeviceFavorites ->
            dbDeviceFavorites.map { contactData ->
                val contactName = contactData.name.ifEmpty { contactData.number }
                // Numbers are stored as phone and type pairs; null numbers or null rates become
                // empty lists rather than nulls.
                val numbersList = contactData.numbers?.map { NumberWithType(it.first, it.second) } ?: emptyList()
                val ratesData = contactData.rates ?: emptyList()

                ContactModel(
                    _id = contactData.contactId,
                    name = contactName,
                    numbers = numbersList,
                    isFavorite = true,
                    isDeviceFavorite = true,
                ).apply {
                    ratesPerMin = ratesData
                }
            }
                .filter { it.name.isNotEmpty() }
                .also { updateDeviceFavoriteContacts(it) }
        }
    }

    /**
     * The list comes from contactsCacheManager, is written to the database, and is then passed to
     * the callback on an IO thread. The in-memory device list is not changed by this method.
     */
    fun syncDeviceFavoriteContacts(contactModels: List<ContactModel>, callback: (List<ContactModel>) -> Unit) {
        val username = preferences.username ?: return

        CoroutineScope(Dispatchers.IO).launch {
            val extractedFavorites = contactsCacheManager.extractFavoritesFromDeviceFavorites(contactModels)
            updateDeviceFavoritesInDatabase(username, extractedFavorites)
            callback(extractedFavorites)
        }
    }
}
