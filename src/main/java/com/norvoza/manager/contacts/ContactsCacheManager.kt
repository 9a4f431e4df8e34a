package com.norvoza.manager.contacts

import com.norvoza.di.IoDispatcher
import android.net.Uri
import com.norvoza.core.extensions.removeSpacesAndHyphens
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.ContactsUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.contacts.mapper.ContactsDataMapper
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.domain.features.contacts.usecase.ClearAllLocalContactsUseCase
import com.norvoza.domain.features.contacts.usecase.GetAllLocalContactsUseCase
import com.norvoza.domain.features.contacts.usecase.SaveContactsLocallyUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryCodeForPhoneNumberUseCase
import com.norvoza.domain.manager.ContactDataManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

@Singleton
class ContactsCacheManager @Inject constructor(
    private val getAllLocalContactsUseCase: GetAllLocalContactsUseCase,
    private val clearAllLocalContactsUseCase: ClearAllLocalContactsUseCase,
    private val saveContactsLocallyUseCase: SaveContactsLocallyUseCase,
    private val getCountryCodeForPhoneNumberUseCase: GetCountryCodeForPhoneNumberUseCase,
    private val contactDataManager: ContactDataManager,
    private val resourcesProvider: ResourcesProvider,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Guarded by mutex for writes and copies.
     */
    private val allContactModels = mutableListOf<ContactModel>()

    private val mutex = Mutex()

    /**
     * Updates the contact list in the local cache and database.
     *
     * This suspendable function ensures that the contacts are updated on a thread suitable
     * for disk operations. It can either update the cache entirely or perform a comparison
     * and targeted update based on the provided parameters.
     *
     * @param contactModels The list of contacts to be updated.
     * @param forceUpdate A flag to determine whether to force a complete update of the cache,
     * bypassing the comparison logic. This can be
     * useful in scenarios where a guaranteed update is necessary despite
     * the similarity checks.
     * @param onCompleted An optional callback function to be executed after the update process
     * is complete. It can be used to trigger additional actions post-update.
     */
    suspend fun updateContacts(
        contactModels: List<ContactModel>,
        forceUpdate: Boolean,
        onCompleted: suspend () -> Unit = {}
    ) {
        // All branches, including onCompleted, run on ioDispatcher.
        withContext(ioDispatcher) {
            // A non-empty cache is diffed against the incoming list and only the in-memory list
            // changes. An empty cache or forceUpdate replaces the whole list and also rewrites the
            // database.
            if (allContactModels.isNotEmpty() && !forceUpdate) {
                compareAndUpdateLocalCache(contactModels, onCompleted)
            } else {
                updateLocalCache(contactModels)
                updateLocalDatabase()

                onCompleted()
            }
        }
    }

    suspend fun getContacts(): List<ContactModel> {
        // Callers get a copy, so later cache changes do not show through it.
        return mutex.withLock { allContactModels.toList() }
    }

    /**
     * The cache is emptied before the database. The database result is not checked.
     */
    suspend fun resetContacts() {
        mutex.withLock { allContactModels.clear() }
        clearAllLocalContactsUseCase.invoke()
    }

    suspend fun sync() {
        // take(1) collects only the first emission, so sync returns instead of observing forever.
        getAllLocalContactsUseCase.invoke()
            .flowOn(Dispatchers.IO)
            .take(1)
            .collect { contactEntityList ->
                val data = contactEntityList.map { ContactsDataMapper.contactEntityToModel(it) }

                // The cache is replaced only when the database has rows and their count differs
                // from the cache. A same-size list with different content is not reloaded.
                if (data.isNotEmpty() && data.size != allContactModels.size) {
                    updateLocalCache(contactModels = data)
                }
            }
    }

    fun containsContacts(): Boolean {
        return allContactModels.isNotEmpty()
    }

    /**
     * Determines whether contacts should be updated based on a comparison between
     * the current and new contact lists, and the current loading state of rates.
     *
     * @param contactModels The new list of contacts to potentially update.
     * @param isLoadingRates A boolean indicating whether rates are currently being loaded.
     * @return True if the contacts should be updated, false otherwise.
     */
    suspend fun shouldUpdateContacts(contactModels: List<ContactModel>, isLoadingRates: Boolean = false): Boolean {
        // An empty incoming list never triggers an update.
        if (contactModels.isEmpty()) return false

        // The checks below work on a copy of the cache.
        val cachedList = mutex.withLock { ArrayList(allContactModels) }
        // Compare if local contacts and incoming contacts are different
        val areListsEqual = ContactsUtils.areContactListsEqual(cachedList, contactModels)

        // Check if any contact in the local list already has associated rates
        val hasRates = ContactsUtils.hasContactsWithRates(cachedList)

        // Update unless the lists match and the cache already carries rates, or rates are loading.
        return contactModels.isNotEmpty()
            && !(areListsEqual && hasRates)
            && !isLoadingRates // Skip updating contacts if rates are currently being updated.
    }

    /**
     * Retrieves the phone number code.
     */
    private fun getPhoneNumberCode(phoneNumber: String): String? {
        val getRegionResult = getCountryCodeForPhoneNumberUseCase(phoneNumber)
        // An Error result and a Success with no data both give null.
        return when (getRegionResult) {
            is SourceResult.Error -> null
            is SourceResult.Success -> getRegionResult.data?.second
        }
    }

    /**
     * Populates a [ContactModel] with additional information about its phone numbers:
     *  - Country flags
     *  - Number type icons
     */
    private fun addContactFlagAndNumberType(contact: ContactModel): ContactModel {
        val countryFlags = mutableListOf<String>()
        val numberTypeIcons = mutableListOf<Int>()
        val hasNumberTypeIcons = contact.numberTypeIcons.isNotEmpty()

        contact.numbers.forEachIndexed { index, numberWithType ->
            val phoneNumberCode = getPhoneNumberCode(numberWithType.phone) ?: ""
            countryFlags.add(index, resourcesProvider.getCountryFlagResourcePath(phoneNumberCode))
            numberTypeIcons.add(resourcesProvider.getContactNumberIconByType(numberWithType.type))
        }

        return contact
            .copy(
                countryFlagPaths = countryFlags,
                numberTypeIcons = if (hasNumberTypeIcons) contact.numberTypeIcons else numberTypeIcons
            )
            .also {
                // ratesPerMin is assigned again after copy so the enriched model keeps the
                // original's rates.
                it.ratesPerMin = contact.ratesPerMin
            }
    }

    /**
     * Iterates over a list of contacts and enriches each contact with:
     *  - Country flags
     *  - Number type icons
     *
     * @param contactModels The list of contacts to be processed.
     */
    fun addFlagAndNumberTypeIconToAllContacts(contactModels: List<ContactModel>): List<ContactModel> {
        return contactModels.map {
            addContactFlagAndNumberType(it)
        }
    }

    fun removeDuplicateNumbers(contactModelList: List<ContactModel>): List<ContactModel> {
        return contactModelList.map { contact ->
            val seenNumbers = mutableMapOf<String, NumberWithType>()
            contact.numbers.forEach { numberWithType ->
                val normalized = numberWithType.phone.removeSpacesAndHyphens()
                // The key is the number without spaces or hyphens, so "555 1234" and "555-1234"
                // collapse to one entry. The entry keeps the first one's position but holds the
                // last one's value.
                seenNumbers[normalized] = numberWithType
            }
            contact.copy(numbers = seenNumbers.values.toList())
        }
    }

    /**
     * Contents are replaced in place under the lock. The list itself is never handed out, only
     * copies.
     */
    private suspend fun updateLocalCache(contactModels: List<ContactModel>) {
        mutex.withLock {
            allContactModels.apply {
                clear()
                addAll(contactModels)
            }
        }
    }

    /**
     * Compares the provided contact list with the current list in the local cache and updates
     * the local cache accordingly. If no changes are detected, the onCompleted callback is
     * executed directly.
     *
     * @param contactModels The list of new contact models to be compared with the current local cache.
     * @param onCompleted A suspendable lambda executed after the update operation completes.
     */
    private suspend fun compareAndUpdateLocalCache(
        contactModels: List<ContactModel>,
        onCompleted: suspend () -> Unit = {}
    ) {
        // The diff is keyed by _id on a snapshot taken under the lock. If ids repeat, associateBy
        // keeps the last contact per id. Example: old [A, B], new [B', C] with B' differing from B
        // gives toRemove [A, B] and toAdd [B', C].
        val (toRemove, toAdd) = mutex.withLock {
            val oldList = allContactModels.toList()

            val oldMap = oldList.associateBy { it._id }
            val newMap = contactModels.associateBy { it._id }

            val toRemove = mutableListOf<ContactModel>()
            val toAdd = mutableListOf<ContactModel>()

            for (oldContact in oldList) {
                val newContact = newMap[oldContact._id]
                if (newContact == null) {
                    // Contato removido
                    toRemove.add(oldContact)
                } else if (!ContactsUtils.areContactsEqual(oldContact, newContact)) {
                    // Contato alterado
                    toRemove.add(oldContact)
                    toAdd.add(newContact)
                }
            }

            // Contatos novos
            for (newContact in contactModels) {
                if (!oldMap.containsKey(newContact._id)) {
                    toAdd.add(newContact)
                }
            }

            Pair(toRemove, toAdd)
        }

        // When nothing differs, the cache is left as is but onCompleted still runs.
        if (toRemove.isEmpty() && toAdd.isEmpty()) {
            onCompleted()
            return
        }

        // The list is read again here because the lock was released after the diff. removeAll
        // drops every element equal to one in toRemove.
        val currentList = mutex.withLock { allContactModels.toMutableList() }

        currentList.removeAll(toRemove.toSet())

        // Unchanged contacts keep their order, while changed and new ones go to the end. Example:
        // old [A, B, C], with B changed and D added, becomes [A, C, B', D].
        currentList.addAll(toAdd)

        updateLocalCache(currentList)

        onCompleted()
    }


    /**
     * Updates the local database with the contacts stored in the local cache.
     *
     * This method first clears all existing contacts from the local database.
     * If successful, it saves the current contacts from the local cache to the database.
     * In case of an error during the clearing process, an error log is generated.
     */
    private suspend fun updateLocalDatabase() {
        // The snapshot is taken before clearing. If the clear fails, nothing is saved and the
        // database keeps its previous rows.
        val contactList = mutex.withLock { allContactModels.toList() }

        when (val deleteResult = clearAllLocalContactsUseCase.invoke()) {
            is SourceResult.Error -> {
                Timber.e(deleteResult.message, deleteResult.message.localizedMessage)
            }

            is SourceResult.Success -> {
                saveContactsLocallyUseCase.invoke(contactList)
            }
        }
    }

    /**
     * Extracts favorite contacts from a device's favorites list by matching them
     * with the locally cached contacts. Only contacts that are marked as favorites
     * and exist in the local cache are returned. This ensures that the returned
     * [ContactModel] instances are the latest versions from the local cache.
     *
     * @param contactModelList The list of contact models representing the device's favorite contacts.
     * @return A list of [ContactModel] instances that are marked as favorites and
     *         found in the local contact cache.
     */
    suspend fun extractFavoritesFromDeviceFavorites(contactModelList: List<ContactModel>): List<ContactModel> {
        // Only entries flagged isDeviceFavorite in the input are kept. The returned instance is
        // the cached one, and the order follows the input list.
        val allContactsMap = mutex.withLock { allContactModels.associateBy { it._id } }
        val processedFavoriteContacts = mutableListOf<ContactModel>()

        contactModelList.forEach { contactModel ->
            allContactsMap[contactModel._id]
                ?.takeIf { contactModel.isDeviceFavorite }
                ?.also { processedFavoriteContacts.add(it) }
        }

        Timber.w(":::: TEST -- extractFavoritesFromDeviceFavorites -- processedFavoriteContacts: ${processedFavoriteContacts.size} -- allContactModels: ${allContactsMap.size} -- contactModelList: ${contactModelList.size}")
        return processedFavoriteContacts
    }

    /**
     * Creates [ContactModel] object for the provided phone number.
     *
     * @param phoneNumber The phone number for which the contact is to be created.
     *
     * @return A [ContactModel] object populated with the given phone number and additional details like ID, name, photo, country flag, and number type.
     */
    fun getUserContact(phoneNumber: String): ContactModel {
        val userPhotoUri = contactDataManager.retrieveUserContactPhoto(phoneNumber)
        val countryFlag = resourcesProvider.getCountryFlagResourcePath(getPhoneNumberCode(phoneNumber).orEmpty())

        // The fixed id "user_self" and empty name mark this as the user's own entry. A missing
        // photo becomes Uri.EMPTY.
        return ContactModel(
            _id = "user_self",
            name = "",
            thumbnail = userPhotoUri ?: Uri.EMPTY,
            numbers = listOf(NumberWithType(phone = phoneNumber, type = "Mobile")),
            countryFlagPaths = listOf(countryFlag)
        )
    }
}
