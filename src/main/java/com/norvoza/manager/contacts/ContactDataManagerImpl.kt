/*
 * Reads and writes the Android contacts provider and the call log for the contact domain layer.
 * The read methods first check a contact or call-history permission and return an empty, blank or
 * null result when it is missing. They then query ContentResolver cursors and map rows into
 * NumberWithType lists, ContactModel, names, labels, bitmaps or photo URIs. registerContact
 * inserts a new raw contact with name, phone and custom-mimetype rows in one batch, and when an
 * existing raw contact id is given it links the new one to it through manuallyAggregate.
 * fetchMostRecentContactNumber asks the PSTN session manager for the user's own inbound numbers so
 * that it can skip them, and several methods log and swallow failures instead of throwing.
 */
package com.norvoza.manager.contacts

import android.Manifest.permission.WRITE_CONTACTS
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.RawContacts

import androidx.core.content.ContextCompat.checkSelfPermission

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvoza.core.extensions.isContactReadPermissionGranted
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.utils.LogUtils
import com.norvoza.core.utils.PhoneNumberUtils
import com.norvoza.core.utils.Utils
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.domain.manager.PstnSessionManager
import com.norvoza.manager.pstn.getNormalizedInboundMsisdns

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

import java.io.IOException

import timber.log.Timber

/**
 * Uses the Context for its ContentResolver and resources, PhoneNumberUtil only to format numbers
 * in registerContact, PermissionsProvider for the contact and call-history checks, and the PSTN
 * session manager for the list of inbound numbers.
 */
class ContactDataManagerImpl(
    private val context: Context,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val permissionsProvider: PermissionsProvider,
    private val pstnSessionManager: PstnSessionManager
) : ContactDataManager {

    companion object {
        /**
         * Mimetype of the custom data row that registerContact adds to each new raw contact, next
         * to the standard StructuredName and Phone rows.
         */
        private const val MIME_TYPE = "vnd.android.cursor.item/com.norvoza.voice"
    }

    /**
     * Returns null when read permission is missing, when no thumbnail stream is found, or when an
     * IOException is thrown. Otherwise it decodes the stream into a Bitmap, and decodeStream can
     * itself give null for data it cannot decode.
     */
    override fun retrieveContactPhoto(contactId: String): Bitmap? {
        if (!context.isContactReadPermissionGranted()) return null
        var bitmap: Bitmap? = null
        try {
            val stream = contactId.let { id ->
                context.contentResolver?.let { with(Utils) { it.getThumbnailStream(id) } }
            }
            if (stream != null) {
                bitmap = BitmapFactory.decodeStream(stream)
                // The stream is closed only after decodeStream has consumed it.
                stream.close()
            }
        } catch (e: IOException) {
            LogUtils.captureSilencedExceptions(e)
        }

        return bitmap
    }

    /**
     * Collects the phone rows of one contact, each with spaces, parentheses and hyphens removed
     * and paired with a readable label. Returns an empty list without read permission or when the
     * query yields no cursor.
     */
    override fun getContactNumbers(contactId: String): List<NumberWithType> {
        if (!context.isContactReadPermissionGranted()) return listOf()

        val numbers = mutableListOf<NumberWithType>()

        val cursor = context.contentResolver?.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
            arrayOf(contactId),
            null
        )

        cursor?.use { phoneCursor ->
            val phoneColumn =
                phoneCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val typeColumn =
                phoneCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE)
            val labelColumn =
                phoneCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.LABEL)

            if (phoneCursor.moveToFirst()) {
                do {
                    val phone = phoneCursor.getString(phoneColumn)
                    val type = phoneCursor.getInt(typeColumn)
                    // Type 0 is Phone.TYPE_CUSTOM, whose text is kept in the LABEL column, and any
                    // error reading it becomes an empty label. Other types are turned into
                    // localized text by getTypeLabel, for example TYPE_MOBILE gives "Mobile" in
                    // English.
                    val label = if (type == 0) {
                        try {
                            phoneCursor.getString(labelColumn)
                        } catch (e: Exception) {
                            ""
                        }
                    } else {
                        ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.resources, type, "") as? String
                    }

                    phone?.let {
                        val numberWithType =
                            NumberWithType(it.replace("[\\s()-]".toRegex(), ""), label ?: "")
                        // Duplicates are judged after stripping, so "+1 234-5678" followed by "+1
                        // (234) 5678" yields a single entry "+12345678" that keeps the first row's
                        // label. Entries stay in the order of their first appearance.
                        if (numbers.find { x -> x.phone == numberWithType.phone } == null) {
                            numbers.add(numberWithType)
                        }
                    }
                } while (phoneCursor.moveToNext())
            }
        }

        return numbers
    }

    /**
     * Looks for a phone row whose stripped number equals phone exactly, so the caller must pass an
     * already stripped number. Returns that row's custom label or localized type label. Returns ""
     * without permission, when no row matches, or when a matching custom row has no readable
     * label.
     */
    override fun getContactPhoneType(contactId: String, phone: String): String {
        var phoneType: String? = ""
        if (!context.isContactReadPermissionGranted()) return ""
        val cursor: Cursor? = context.contentResolver?.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
            arrayOf<String>(contactId),
            null
        )

        cursor?.use { c ->
            val phoneNumIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val phoneType = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
            val phoneLabelIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)
            if (c.moveToFirst()) {
                do {
                    if (phoneNumIdx != -1) {
                        // Whitespace, parentheses and hyphens are removed, as in getContactNumbers,
                        // so "+1 (234) 56-78" matches "+12345678".
                        val phoneNum =
                            c.getString(phoneNumIdx).orEmpty().replace("[\\s()-]".toRegex(), "")
                        // Inside this block phoneType is the TYPE column index, which shadows the
                        // outer String variable of the same name.
                        if (phone == phoneNum && phoneType != -1) {
                            val type = c.getInt(phoneType)
                            return if (type == 0) {
                                // return@use leaves only the use lambda, so the cursor is still
                                // closed and the method falls through to return the outer
                                // phoneType, which is still "".
                                if (phoneLabelIdx == -1) return@use
                                try {
                                    c.getString(phoneLabelIdx) ?: return@use
                                } catch (e: Exception) {
                                    return@use
                                }
                            } else {
                                ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.resources, type, "") as String
                            }
                        }
                    }
                } while (c.moveToNext())
            }
        }

        return phoneType.orEmpty()
    }

    /**
     * Builds four insert operations and runs them as one applyBatch, but only when WRITE_CONTACTS
     * is granted. Without that permission the batch is skipped silently. When name is empty, the
     * display name falls back to the stripped phone text. Any exception from the batch or from
     * aggregation goes to LogUtils and is not rethrown.
     */
    override fun registerContact(
        name: String,
        numberWithType: NumberWithType,
        number: Phonenumber.PhoneNumber,
        rawId: String?
    ) {
        // The INTERNATIONAL form, with country code and spaced digit groups, appears only in the
        // custom row's label text.
        val phoneNumber = phoneNumberUtil.format(
            number,
            PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
        )


        // Each data insert uses withValueBackReference(RAW_CONTACT_ID, 0), which takes the id from
        // the result of operation 0, so the RawContacts insert must stay first in the list.
        // AGGREGATION_MODE 0 is AGGREGATION_MODE_DEFAULT. The custom row stores the E.164 form
        // without its plus sign followed by a fixed suffix, for example +15551234567 becomes
        // 15551234567 plus that suffix. withYieldAllowed on the last operation lets the provider
        // yield after the whole group is applied.
        val ops = ArrayList<ContentProviderOperation>()
        // Create a new RawContact
        ops.addAll(
            listOf(
                ContentProviderOperation.newInsert(
                    addCallerIsSyncAdapterParameter(
                        ContactsContract.RawContacts.CONTENT_URI
                    )
                )
                    .withValue(RawContacts.ACCOUNT_TYPE, "com.norvoza")
                    .withValue(RawContacts.ACCOUNT_NAME, "VoiceApp")
                    .withValue(RawContacts.AGGREGATION_MODE, 0).build(),
                // Add a display name
                ContentProviderOperation.newInsert(
                    addCallerIsSyncAdapterParameter(
                        ContactsContract.Data.CONTENT_URI
                    )
                )
                    .withValueBackReference(Phone.RAW_CONTACT_ID, 0)
                    .withValue(
                        ContactsContract.Data.MIMETYPE,
                        StructuredName.CONTENT_ITEM_TYPE
                    )
                    .withValue(StructuredName.DISPLAY_NAME, name.ifEmpty { numberWithType.phone })
                    .build(),
                // Add a phone number
                ContentProviderOperation.newInsert(
                    addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI)
                )
                    .withValueBackReference(Phone.RAW_CONTACT_ID, 0)
                    .withValue(
                        ContactsContract.Data.MIMETYPE,
                        Phone.CONTENT_ITEM_TYPE
                    )
                    .withValue(Phone.NUMBER, numberWithType.phone)
                    .withValue(Phone.TYPE, getType(numberWithType.type))
                    .build(),
                // Add a voice call entry
                ContentProviderOperation.newInsert(
                    addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI)
                )
                    .withValueBackReference(Phone.RAW_CONTACT_ID, 0)
                    .withValue(
                        ContactsContract.Data.MIMETYPE,
                        MIME_TYPE
                    )
                    .withValue(
                        CommonDataKinds.Phone.NUMBER,
                        phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
                            .replace("+", "") + "@voice.example"
                    )
                    .withValue(CommonDataKinds.Phone.TYPE, "VoiceApp")
                    .withValue(CommonDataKinds.Phone.LABEL, "Voice call $phoneNumber")
                    .withYieldAllowed(true)
                    .build(),
            )
        )
        try {
            val result = if (checkSelfPermission(context, WRITE_CONTACTS) == PERMISSION_GRANTED)
                context.contentResolver.applyBatch(
                    ContactsContract.AUTHORITY,
                    ops
                )
            else emptyArray<ContentProviderResult>()
            if (result.isNotEmpty()) {
                // result[0] belongs to the RawContacts insert. ContentUris.parseId reads the
                // trailing numeric segment of its URI, so a URI ending in /raw_contacts/57 gives
                // "57".
                val newRawContactId: String? = result[0].uri?.let { ContentUris.parseId(it).toString() }
                Timber.d("New RawContactId -> $newRawContactId")
                Timber.d("RawContactId for number to be registered -> $rawId")
                // Aggregation runs only when the new id was parsed and the caller supplied an
                // existing raw contact id.
                if (newRawContactId != null && rawId != null) {
                    manuallyAggregate(context, newRawContactId, rawId)
                }
            }
        } catch (ex: Exception) {
            LogUtils.captureSilencedExceptions(ex)
        }
    }

    /**
     * Returns "" for empty input. Returns null when the query throws, which includes a
     * SecurityException without read permission, when it returns no cursor, or when no row
     * matches. Otherwise it returns the first row's display name, or "" when that value is null.
     */
    override fun getContactName(phoneNumber: String): String? {
        var res: String? = ""
        if (!phoneNumber.isNullOrEmpty()) {
            val contentResolver = context.contentResolver
            // The PhoneLookup filter URI makes the provider compare stored numbers as phone
            // numbers rather than as exact text.
            val uri: Uri =
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
            var cursor: Cursor? = null

            try {
                // The selection is the bare HAS_PHONE_NUMBER column, and SQL treats it as true
                // only for nonzero values.
                cursor = contentResolver.query(
                    uri,
                    arrayOf(ContactsContract.Contacts.DISPLAY_NAME),
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,
                    null,
                    null
                )
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                Timber.e(ex.localizedMessage)
            }

            if (cursor == null) {
                return null
            } else {
                res = if (cursor.moveToFirst()) {
                    cursor.let {
                        cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    } ?: ""
                } else {
                    null
                }

                if (!cursor.isClosed) {
                    cursor.close()
                }
            }
        }
        return res
    }

    /**
     * Returns null without contact permissions, when the Phone filter lookup finds no row, or when
     * any of the five projected columns is missing. Otherwise it builds a ContactModel from the
     * first matching row only, with a single NumberWithType whose type is the localized label.
     */
    override fun getContactDetails(
        phoneNumber: String,
        isLastCall: Boolean,
        dateInMilliseconds: Long?
    ): ContactModel? {
        if (!permissionsProvider.hasContactPermissions()) {
            return null
        }

        val phoneNumberUri = Uri.withAppendedPath(
            ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
            Uri.encode(phoneNumber)
        )

        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE
        )

        return context.contentResolver.query(phoneNumberUri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val contactIdIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                val nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                val photoUriIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)
                val phoneNumberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val phoneTypeIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)

                // All five indices must be present, because getString and getInt on index -1 would
                // fail.
                if (areColumnIndicesValid(listOf(contactIdIndex, nameIndex, photoUriIndex, phoneNumberIndex, phoneTypeIndex))) {
                    val contactData = ContactModel(
                        _id = cursor.getString(contactIdIndex),
                        name = cursor.getString(nameIndex),
                        thumbnail = cursor.getString(photoUriIndex)?.let { Uri.parse(it) },
                        numbers = listOf(
                            NumberWithType(
                                phone = cursor.getString(phoneNumberIndex),
                                type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                                    context.resources,
                                    cursor.getInt(phoneTypeIndex),
                                    ""
                                ).toString()
                            )
                        ),
                        isLastCall = isLastCall
                    )

                    contactData.apply {
                        // primaryPhoneNumber keeps the caller's input exactly as given, and its
                        // formatting can differ from the stored number inside numbers.
                        primaryPhoneNumber = phoneNumber
                        this.dateInMilliseconds = dateInMilliseconds
                    }
                } else null
            } else null
        }
    }

    /**
     * Returns the raw logged number and its date in epoch milliseconds, or null when
     * permission is missing, nothing qualifies, or the query fails.
     */
    override fun fetchMostRecentContactNumber(): Pair<String, Long>? {
        // DEFAULT_SORT_ORDER lists newest calls first. The scan therefore returns the first entry
        // whose normalized number is non-empty and not one of the user's inbound numbers. For
        // example, if the newest call involves the user's own line and the next involves another
        // number, the second entry is returned.
        if (!permissionsProvider.hasCallHistoryPermissions()) {
            return null
        }
        // The set is read once before the query, so every row is tested against the same set.
        val normalizedInboundMsisdns = pstnSessionManager.getNormalizedInboundMsisdns()

        var number: String? = null
        var time = 0L
        try {

            context.contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                arrayOf(CallLog.Calls.NUMBER, CallLog.Calls.DATE),
                null,
                null,
                CallLog.Calls.DEFAULT_SORT_ORDER
            )?.use { cursor ->
                val numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER)
                val dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE)

                // When either column is absent the loop is skipped and the method returns null.
                if (numberIndex != -1 && dateIndex != -1) {
                    while (cursor.moveToNext()) {
                        val rawNumber = cursor.getString(numberIndex)
                        val normalized = PhoneNumberUtils.normalizePhoneNumber(rawNumber)
                        if (normalized.isNotEmpty() && normalized !in normalizedInboundMsisdns) {
                            number = rawNumber
                            time = cursor.getLong(dateIndex)
                            // return@use ends the scan at the first qualifying row, and the
                            // captured number and time variables carry the result out of the
                            // lambda.
                            return@use
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }

        return number?.let { Pair(it, time) }
    }

    /**
     * Returns null without read permission or for blank input. Otherwise it returns the PHOTO_URI
     * of the first lookup match parsed as a Uri, or null when there is no row, no column or no
     * photo value. Both catch branches log the error and return null.
     */
    override fun retrieveUserContactPhoto(phoneNumber: String): Uri? {
        if (!context.isContactReadPermissionGranted() || phoneNumber.isBlank()) {
            return null
        }

        return try {
            val uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber)
            )

            context.contentResolver.query(
                uri,
                arrayOf(ContactsContract.PhoneLookup.PHOTO_URI),
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val photoUriIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI)
                    if (photoUriIndex != -1) {
                        cursor.getString(photoUriIndex)?.let { Uri.parse(it) }
                    } else null
                } else null
            }
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Failed to retrieve contact photo URI for phone number: $phoneNumber")
            null
        } catch (e: Exception) {
            Timber.e(e, "Unexpected error retrieving contact photo URI for phone number: $phoneNumber")
            null
        }
    }

    /**
     * Updates AggregationExceptions with TYPE_KEEP_TOGETHER, which asks the provider to join the
     * two raw contacts into one aggregate contact. It does no permission check of its own, and its
     * only caller calls it inside a try block, so a failure here ends up in LogUtils.
     */
    private fun manuallyAggregate(context: Context, id1: String, id2: String) {
        val aggrOps = ArrayList<ContentProviderOperation>()

        aggrOps.add(
            ContentProviderOperation.newUpdate(ContactsContract.AggregationExceptions.CONTENT_URI)
                .withValue(
                    ContactsContract.AggregationExceptions.TYPE,
                    ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER
                )
                .withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, id1)
                .withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2, id2)
                .build()
        )

        context.contentResolver.applyBatch(ContactsContract.AUTHORITY, aggrOps)
    }

    /**
     * Appends caller_is_syncadapter=true as a query parameter. The contacts provider then treats
     * the write as coming from the account's sync adapter, as the RawContacts insert with an
     * account type and name expects.
     */
    private fun addCallerIsSyncAdapterParameter(uri: Uri): Uri {
        return uri.buildUpon().appendQueryParameter(
            ContactsContract.CALLER_IS_SYNCADAPTER,
            "true"
        ).build()
    }

    /**
     * Matching is exact and case-sensitive, so null, "mobile" or a label in another language falls
     * through to TYPE_CUSTOM.
     */
    private fun getType(type: String?): Int {
        return when (type) {
            "Mobile" -> CommonDataKinds.Phone.TYPE_MOBILE
            "Work" -> CommonDataKinds.Phone.TYPE_WORK
            "Work Mobile" -> CommonDataKinds.Phone.TYPE_WORK_MOBILE
            "Home" -> CommonDataKinds.Phone.TYPE_HOME
            else -> CommonDataKinds.Phone.TYPE_CUSTOM
        }
    }

    /**
     * Returns true for an empty list, because all() holds vacuously.
     */
    private fun areColumnIndicesValid(columnIndices: List<Int>): Boolean {
        return columnIndices.all { it != -1 }
    }

}
