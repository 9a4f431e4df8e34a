/*
 * Reads every device contact that has a phone number into ContactModel objects, off the main
 * thread. getContactData walks the contact rows and, for each contact id, runs more
 * ContentResolver queries: one for its phone numbers, one for its display name, and one per
 * distinct normalized number to find a raw contact id. The results are gathered into one list,
 * which is returned when the IO block finishes. The use blocks close each cursor, even when
 * reading from it throws.
 */
package com.norvoza.syncAdapter.utils

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract

import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on Dispatchers.IO because each contact triggers several blocking provider queries; a null
 * top-level cursor yields an empty list.
 */
suspend fun Context.getContactData() =
    withContext(Dispatchers.IO) {
        val lContactList = arrayListOf<ContactModel>()
        // The selection is only the HAS_PHONE_NUMBER column, so only rows where that flag is
        // nonzero come back, and only _ID is projected.
        contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts._ID),
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            null,
            null,
            null,
        )?.use { contactCursor ->
            if (contactCursor.moveToFirst()) {
                do {
                    val contactId =
                        contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))

                    // Holds the strings as stored, duplicates included; these, not the normalized
                    // forms, become the model's numbers.
                    val numbers = arrayListOf<String>()
                    // Query and loop for every phone number of the contact
                    val phoneCursor: Cursor? = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                        ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " AND " + ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + " = ?",
                        arrayOf(
                            contactId,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                        ),
                        null
                    )
                    // A null cursor or no matching rows leaves the contact with an empty number
                    // list.
                    phoneCursor?.use { phones ->
                        if (phones.moveToFirst()) {
                            do {
                                val phoneNumberIndex =
                                    phones.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER
                                    )

                                // getColumnIndex returns -1 for a missing column, and null values
                                // are skipped, so numbers holds only non-null strings.
                                if (phoneNumberIndex != -1) {
                                    phones.getString(phoneNumberIndex)?.let { phoneNo -> numbers.add(phoneNo) }
                                }

                            } while (phones.moveToNext())
                        }
                    }

                    // Query and loop for contact name
                    var name = ""
                    val nameCur: Cursor? = contentResolver.query(
                        ContactsContract.Contacts.CONTENT_URI,
                        arrayOf(ContactsContract.Contacts.DISPLAY_NAME),
                        ContactsContract.Contacts._ID + " = ?",
                        arrayOf(contactId),
                        null
                    )
                    nameCur?.use { nameCursor ->
                        if (nameCursor.moveToFirst()) {
                            do {
                                val nameIndex =
                                    nameCur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)

                                // Each row overwrites name, so if several rows came back the last
                                // one wins; a missing column or a null value gives an empty name.
                                name = if (nameIndex != -1) nameCur.getString(nameIndex) ?: "" else ""
                            } while (nameCur.moveToNext())
                        }
                    }

                    // Strips spaces and hyphens, then removes duplicates in first-seen order: "555
                    // 123-4567" and "555-123 4567" both become the single entry "5551234567".
                    val numbersNormalized = numbers.map { it.split(" ", "-").joinToString("") }.toSet().toList()

                    val numberwithrawId = hashMapOf<String, String>()

                    // Runs one extra query per distinct number, matching NUMBER by plain equality,
                    // so a number stored only in another format adds no map entry.
                    numbersNormalized.forEach {
                        contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            arrayOf(ContactsContract.Data.RAW_CONTACT_ID),
                            ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
                            arrayOf(it),
                            null
                        )?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                // Only the first matching row is read; a missing column adds
                                // nothing, while a null id is stored as "".
                                cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)
                                    .takeIf { it != -1 }
                                    ?.let { cursor.getString(it) ?: "" }
                                    ?.let { rawId -> numberwithrawId.put(it, rawId) }
                            }
                        }
                    }

                    // rawContactIdMap is keyed by normalized number, whereas numbers keep their
                    // original formatting.
                    lContactList.add(
                        ContactModel(
                            _id = contactId,
                            name = name,
                            numbers = numbers.map(::NumberWithType),
                            rawContactIdMap = numberwithrawId,
                        )
                    )
                    // Move cursor to next row
                } while (contactCursor.moveToNext())
            }
        }
// Return contact list
        return@withContext lContactList
    }
