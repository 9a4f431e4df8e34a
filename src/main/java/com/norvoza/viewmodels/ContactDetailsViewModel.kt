/*
 * Loads the phone numbers of one contact from the Android contacts provider and publishes them
 * through LiveData. A caller invokes getContactNumbers with a contact ID and observes numbers. The
 * query runs in a coroutine on the IO dispatcher. Each row becomes a NumberWithType with its
 * whitespace removed and a readable type label, and the finished list is posted once at the end.
 */
package com.norvoza.viewmodels

import android.content.Context
import android.provider.ContactsContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvoza.models.NumberWithType
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import javax.inject.Inject

class ContactDetailsViewModel @Inject constructor(@ApplicationContext app: Context) : ViewModel() {
    private val _numbersLiveData = MutableLiveData<List<NumberWithType>>()
    val numbers: LiveData<List<NumberWithType>>
        get() = _numbersLiveData


    /**
     * Held weakly, so if the context is gone the query chain yields null and an empty list is
     * posted.
     */
    private val context = WeakReference(app)

    fun getContactNumbers(contactID: String) {
        val contactNumbers = ArrayList<NumberWithType>()
        // Runs on the IO dispatcher, so the result has to be delivered with postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {
            context.get()?.contentResolver?.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    arrayOf(contactID),
                    null)
            ?.use { cursor ->
                val numberIndex =
                        cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val phoneTypeIndex =
                        cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE)
                val labelIndex =
                        cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.LABEL)
                // moveToFirst guards the do-while, so an empty cursor adds nothing.
                if (cursor.moveToFirst()) {
                    do {
                        val phoneNumber = cursor.getString(numberIndex)
                        val type = cursor.getInt(phoneTypeIndex)
                        val phoneNumberTypeLabel =
                                when (type) {
                                    // Custom types carry their own text in the LABEL column, and
                                    // any exception while reading it falls back to an empty label.
                                    ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM ->
                                            try {
                                                cursor.getString(labelIndex)
                                            } catch (e: Exception) {
                                                ""
                                            }
                                    else -> {
                                        // Standard types map to a localized label from resources.
                                        // The safe cast gives null for a non-String result, which
                                        // orEmpty later turns into an empty label.
                                        ContactsContract.CommonDataKinds.Phone
                                                .getTypeLabel(
                                                context.get()?.resources,
                                                type,
                                                ""
                                        ) as? String
                                    }
                                }
                        if (phoneNumber != null) {
                            val noSpaceNumber = phoneNumber.replace("\\s".toRegex(), "")
                            // Deduplicates on the stripped number and keeps the first row's label:
                            // "555 1234" and "5551234" both become "5551234", and only the first
                            // one is added.
                            if (!(contactNumbers.any { it.phone == noSpaceNumber })) {
                                contactNumbers.add(
                                        NumberWithType(
                                                noSpaceNumber,
                                                phoneNumberTypeLabel.orEmpty()
                                        )
                                )
                            }
                        }
                    } while (cursor.moveToNext())
                }
            }
            // Posted after use has closed the cursor, including when there were no rows or no
            // cursor at all.
            _numbersLiveData.postValue(contactNumbers)
        }
    }
}
