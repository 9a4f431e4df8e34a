/*
 * Inserts a new raw contact for a phone number into the system contacts provider and can link it
 * to a raw contact that already exists. registerContact builds one batch of four inserts: the raw
 * contact, its name, its phone row and a custom data row. It applies the batch through the content
 * resolver and reads the new raw contact id from the first result. It then passes that id and the
 * caller's rawId to manuallyAggregate so the provider shows both as one contact. The phone number
 * formatter is created once, when the object is first used.
 */
package com.norvoza.syncAdapter.managers

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.Context
import android.provider.ContactsContract
import android.provider.ContactsContract.RawContacts
import com.norvoza.App
import com.norvoza.models.NumberWithType
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import timber.log.Timber

@Suppress("Detekt.Deprecated")
object ContactsManager {
    private val phoneUtils = PhoneNumberUtil.createInstance(App.instance())
    private const val MIME_TYPE = "vnd.android.cursor.item/com.norvoza.voice"

    /**
     * Makes two separate provider calls, the insert batch and then the aggregation update, so a
     * failure in the second call leaves the new raw contact in place.
     */
    fun registerContact(
        context: Context,
        name: String,
        numberWithType: NumberWithType,
        number: Phonenumber.PhoneNumber,
        rawId: String?
    ) {
        // Var Declaration
        var newRawContactId: String? = null
        val numberInternational = phoneUtils
            .format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        val operationList = ArrayList<ContentProviderOperation>()
        val resolver = context.contentResolver

        // Create New Empty RawContact
        var builder = ContentProviderOperation.newInsert(
            RawContacts.CONTENT_URI.addCallerIsSyncAdapterParameter()
        )
            .withValue(RawContacts.ACCOUNT_TYPE, "com.norvoza")
            .withValue(RawContacts.ACCOUNT_NAME, "Talk360")
            .withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DEFAULT)
        // The raw contact insert must stay at index 0 because every later row uses
        // withValueBackReference(..., 0) to take its raw contact id from this operation's result
        // in the same batch; reordering would attach those rows to a different id.
        operationList.add(builder.build())

        // Add Name
        builder = ContentProviderOperation.newInsert(
            ContactsContract.Data.CONTENT_URI.addCallerIsSyncAdapterParameter()
        )
            .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
            .withValue(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
            )
        operationList.add(
            builder
                .withValue(
                    ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, if (name.isEmpty()) {
                        // An empty name is replaced by the phone text exactly as given, not by the
                        // formatted number.
                        numberWithType.phone
                    } else {
                        name
                    }
                )
                .build()
        )

        // Add Original Phone Number
        builder = ContentProviderOperation.newInsert(
            ContactsContract.Data.CONTENT_URI.addCallerIsSyncAdapterParameter()
        )
            .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
            .withValue(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            )
            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, numberWithType.phone)
            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, getType(numberWithType.type))
        operationList.add(builder.build())

        // Add Voice Call Entry
        builder = ContentProviderOperation.newInsert(
            ContactsContract.Data.CONTENT_URI.addCallerIsSyncAdapterParameter()
        )
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
            .withValue(ContactsContract.Data.MIMETYPE, MIME_TYPE)
        // E.164 output starts with '+', which is removed, so +44 20 7946 0000 becomes 442079460000
        // before the suffix is appended.
        val numberE164 = phoneUtils.format(number, PhoneNumberUtil.PhoneNumberFormat.E164).replace("+", "")
        val data1 = "$numberE164@voice.norvoza.com"
        operationList.add(
            builder
                .withValue(ContactsContract.Data.DATA1, data1)
                .withValue(ContactsContract.Data.DATA2, "Talk360")
                .withValue(
                    ContactsContract.Data.DATA3,
                    "Voice call $numberInternational"
                )
                .withYieldAllowed(true)
                .build()
        )

        // Results come back in the same order as operationList, which is why the raw contact's URI
        // is read from index 0.
        val results = resolver.applyBatch(ContactsContract.AUTHORITY, operationList)

        // Get the RawContactId of that inserted RawContact
        val newContactUri = results[0].uri
        if (newContactUri != null) {
            // parseId reads the trailing numeric path segment of the returned URI, e.g. a URI
            // ending in /raw_contacts/57 gives "57".
            newRawContactId = ContentUris.parseId(newContactUri).toString()
        }

        // Merge the newly created RawContact & rawId param
        Timber.d("New RawContactId -> $newRawContactId")
        Timber.d("RawContactId for number to be registered -> $rawId")
        // Linking is skipped when the caller has no existing rawId or the insert returned no URI.
        if (newRawContactId != null && rawId != null) {
            manuallyAggregate(context, newRawContactId, rawId)
        }
    }
}
