/*
 * Contract for reading device contacts by phone number or contact id, registering a contact from a
 * parsed libphonenumber number, and retrieving contact photos.
 */
package com.norvoza.domain.manager

import android.graphics.Bitmap
import android.net.Uri

import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType

import io.michaelrocks.libphonenumber.android.Phonenumber

interface ContactDataManager {
    fun getContactName(phoneNumber: String): String?
    fun getContactNumbers(contactId: String): List<NumberWithType>
    /**
     * rawId is nullable, so a contact can be registered without a raw contact id.
     */
    fun registerContact(
        name: String,
        numberWithType: NumberWithType,
        number: Phonenumber.PhoneNumber,
        rawId: String?
    )

    /**
     * dateInMilliseconds defaults to null, so callers may leave it out. The result is nullable
     * when no contact is returned.
     */
    fun getContactDetails(
        phoneNumber: String,
        isLastCall: Boolean,
        dateInMilliseconds: Long? = null
    ): ContactModel?

    fun getContactPhoneType(contactId: String, phone: String): String
    /**
     * Photos come back in two forms: a Bitmap looked up by contact id, or a Uri looked up by phone
     * number. Both may be null.
     */
    fun retrieveContactPhoto(contactId: String): Bitmap?
    fun retrieveUserContactPhoto(phoneNumber: String): Uri?
    fun fetchMostRecentContactNumber(): Pair<String, Long>?
}
