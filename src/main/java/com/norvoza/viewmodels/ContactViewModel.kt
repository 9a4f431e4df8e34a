/*
 * Builds the contact list shown to the user, optionally narrowed by a search string, and publishes
 * it together with a loading flag. fetchContacts sets loading, then getPhoneContacts reads the
 * contacts provider on the IO dispatcher. It calls getContactNumbers for contacts without a
 * display name. removeEmptyContacts then drops entries that have neither a name nor a usable
 * number, and both LiveData values are posted.
 */
package com.norvoza.viewmodels

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvoza.interfaces.ContactsQuery
import com.norvoza.models.Contact
import com.norvoza.models.NumberWithType
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import javax.inject.Inject

class ContactViewModel @Inject constructor(@ApplicationContext app: Context) : ViewModel() {
    private val _contactsLiveData = MutableLiveData<List<Contact>>()
    private val _loadingLiveData = MutableLiveData<Boolean>()
    val contacts: LiveData<List<Contact>> = _contactsLiveData
    val loading: LiveData<Boolean> = _loadingLiveData

    private val context = WeakReference(app)

    fun fetchContacts(query: String?) {
        // Loading is set true before the background work starts and false right before the list is
        // posted.
        _loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            val phoneContacts = getPhoneContacts(query)
            val uniqueContacts = removeEmptyContacts(phoneContacts)
            _loadingLiveData.postValue(false)
            _contactsLiveData.postValue(uniqueContacts)
        }
    }

    private suspend fun getPhoneContacts(query: String? = null): List<Contact> {
        val contacts = mutableListOf<Contact>()
        // A null or empty query lists all contacts. Otherwise the URI-encoded text is appended to
        // ContactsQuery.FILTER_URI, so "Ann Lee" becomes the path segment "Ann%20Lee".
        val uri = when (query.isNullOrEmpty()) {
            true -> ContactsContract.Contacts.CONTENT_URI
            false -> Uri.withAppendedPath(ContactsQuery.FILTER_URI, Uri.encode(query))
        }

        // The selection is just the HAS_PHONE_NUMBER column, so the provider keeps only rows where
        // it is nonzero, and rows come back sorted by display name ascending.
        context.get()?.contentResolver?.query(
            uri,
            null,
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID)
                    val nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    val photoIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)

                    val id = cursor.getString(idIndex)
                    val displayName = cursor.getString(nameIndex)
                    val photoUri = cursor.getString(photoIndex)?.let {
                        Uri.parse(it)
                    }

                    if (displayName.isNullOrBlank()) {
                        // Contacts without a name are shown by their first number
                        val number = getContactNumbers(id).firstOrNull()?.phone ?: ""
                        // If no number is found the name is "", which is one of the two conditions
                        // removeEmptyContacts checks before dropping an entry.
                        contacts.add(Contact(id, number, photoUri))

                    } else {
                        contacts.add(Contact(id, displayName, photoUri))
                    }
                } while (cursor.moveToNext())
            }
        }

        return contacts.toList()
    }

    /**
     * Runs the same per-contact phone query as ContactDetailsViewModel, but synchronously and
     * without custom-label handling: every type, including custom, goes through getTypeLabel.
     * Numbers are whitespace-stripped and deduplicated, and the first occurrence wins.
     */
    private fun getContactNumbers(contactID: String): List<NumberWithType> {
        val contactNumbers = ArrayList<NumberWithType>()
        context.get()?.contentResolver?.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                arrayOf(contactID),
                null)
        ?.use { cursor ->
            // retrieve index of the "data1" and phone type columns
            val numberIndex =
                    cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val phoneTypeIndex =
                    cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE)
            // The cursor starts before the first row, so moveToNext alone visits every row and
            // does nothing on an empty result.
            while (cursor.moveToNext()) {
                val phoneNumber = cursor.getString(numberIndex)
                val type = cursor.getInt(phoneTypeIndex)

                // Look up the label for the phone type
                val phoneNumberTypeLabel =
                        ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                                context.get()?.resources,
                                type,
                                ""
                        ) as? String

                // Add the phone number to the list if its not null
                if (phoneNumber != null) {
                    // strip whitespaces
                    val noSpaceNumber = phoneNumber.replace("\\s".toRegex(), "")

                    if (!(contactNumbers.any { it.phone == noSpaceNumber })) {
                        contactNumbers.add(NumberWithType(noSpaceNumber, phoneNumberTypeLabel?: ""))
                    }
                }
            }
        }
        return contactNumbers
    }

    /**
     * Keeps a contact unless its name is empty and every entry in numbers is at most one character
     * long. all is true on an empty list, so an unnamed contact with no numbers is removed.
     */
    private fun removeEmptyContacts(
            contacts: List<Contact>
    ): List<Contact> {
        return contacts
                .toMutableList().filter {
                    val nameContainsDigit = it.name.isEmpty()
                    val numberContainsDigit = it.numbers.all { c -> c.phone.length <= 1 }

                    !(nameContainsDigit && numberContainsDigit)
                }
    }
}
