package com.norvoza.ui.contact_list

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType

/**
 * Loads contacts in two chained steps. Loader 0 reads every phone row and groups it by contact ID.
 * Loader 1 then reads the contacts table and joins those grouped numbers onto each contact.
 */
class ContactListLoader(
    private val fragment: Fragment,
    private val listener: ContactListLoaderListener
) : LoaderManager.LoaderCallbacks<Cursor> {

    // Projections for phone numbers table
    private val projectionNumbers = arrayOf(
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.TYPE
    )

    // Projections for Contacts table
    private val projectionDetails = arrayOf(
        ContactsContract.Contacts._ID,
        ContactsContract.Contacts.DISPLAY_NAME,
        ContactsContract.Contacts.PHOTO_URI,
        ContactsContract.Contacts.STARRED
    )

    private var loaderManager: LoaderManager? = null
    /**
     * Once set, this stays true, so every later phone load restarts loader 1 instead of reusing
     * its earlier result.
     */
    private var isRestarted = false
    private val phones = mutableMapOf<Long, MutableList<PhoneData>>()  // Maps contact ID to list of phone data

    /**
     * The first call creates loader 0. Later calls clear the grouped numbers and restart it, so
     * numbers removed since the last load do not linger.
     */
    fun loadContacts() {
        if (loaderManager == null) {
            loaderManager = LoaderManager.getInstance(fragment)
            loaderManager?.initLoader(0, null, this)
        } else {
            phones.clear()  // Clear the previous contact details
            loaderManager?.restartLoader(0, null, this)
            isRestarted = true
        }
    }


    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return when (id) {
            0 -> {
                // Loader for phone numbers
                CursorLoader(
                    fragment.requireActivity(),
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projectionNumbers,
                    null,
                    null,
                    "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC"
                )
            }

            else -> {
                // Loader for contact details
                CursorLoader(
                    fragment.requireActivity(),
                    ContactsContract.Contacts.CONTENT_URI,
                    projectionDetails,
                    null,
                    null,
                    "${ContactsContract.Contacts.DISPLAY_NAME} ASC"
                )
            }
        }
    }

    /**
     * The listener is called after each loader finishes. After loader 0 it gets an empty list;
     * after loader 1 it gets the built contacts.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        val contactModels = mutableListOf<ContactModel>()  // List to hold all the contact models to be returned

        when (loader.id) {
            0 -> {
                // Store phone numbers in the map, grouped by their contact ID.
                data?.run {
                    while (moveToNext()) {
                        // Column indices follow the order of projectionNumbers, so reordering that
                        // array changes what each index reads.
                        val contactId = getLong(0)
                        val number = getString(1)
                        val rawContactId = getString(2)
                        val type = getInt(3)
                        // Add each phone number under its corresponding contact ID in the `phones` map.
                        phones.getOrPut(contactId) { mutableListOf() }
                            .add(PhoneData(number, rawContactId, type))
                    }
                }
                // Initiate or restart the loader for the next process - phone numbers details.
                if (isRestarted) {
                    // initLoader on an existing ID would hand back the old cursor, so reloads
                    // restart loader 1 to join against the fresh numbers.
                    loaderManager?.restartLoader(1, null, this)
                } else {
                    loaderManager?.initLoader(1, null, this)
                }
            }

            1 -> {
                data?.run {
                    while (moveToNext()) {
                        // Indices follow the order of projectionDetails.
                        val contactId = getLong(0)
                        // Contacts without a display name are skipped.
                        val displayName = getString(1) ?: continue
                        val photoUriString = getString(2)
                        // STARRED is 1 for starred contacts; any other value reads as not a
                        // favourite.
                        val isFavorite = getInt(3) == 1

                        // Contacts with no phone rows are still added, with empty number lists.
                        val contactPhoneData = phones[contactId] ?: emptyList()

                        val photoUri = photoUriString?.let { Uri.parse(it) }
                        // Strip spaces and dashes from numbers and drop duplicates.
                        val numbers = HashMap<String, String>()
                        // Stripping runs before de-duplication, so "06 12-34" and "0612-34" both
                        // become "061234". Only the first one's raw contact ID is kept. A null
                        // number becomes an empty key.
                        val numbersWithType = contactPhoneData
                            .map { it.copy(number = it.number?.replace(Regex("[\\s-]"), "")) }
                            .distinctBy { it.number }
                            .map {
                                val number = it.number ?: ""
                                numbers[number] = it.rawContactId ?: ""
                                NumberWithType(phone = number, type = getTypeLabel(it.type))
                            }

                        contactModels.add(
                            ContactModel(
                                contactId.toString(),
                                displayName,
                                photoUri,
                                numbersWithType,
                                numbers,
                                isFavorite = isFavorite
                            )
                        )
                    }
                }
            }
        }

        // If the contacts table returns an ID more than once, only its first contact is kept.
        listener.onLoadFinished(contactModels.distinctBy { it._id })
    }



    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Only loader 0 fills the grouped numbers, so only its reset clears them.
        if (loader.id == 0) {
            phones.clear()
        }
    }

    /**
     * Only home, mobile and work have their own label; every other type, and null, becomes
     * "Other".
     */
    private fun getTypeLabel(type: Int?): String {
        return when (type) {
            ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> "Home"
            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> "Mobile"
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> "Work"
            else -> "Other"
        }
    }

    // A data class to hold phone data, including the number, rawContactId, and type.
    data class PhoneData(val number: String?, val rawContactId: String?, val type: Int?)

    // An interface to communicate the results of the contact loading operation to the fragment.
    interface ContactListLoaderListener {
        fun onLoadFinished(contactModels: List<ContactModel>)
    }
}
