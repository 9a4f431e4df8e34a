/*
 * Looks up a device contact by display name, then either creates it as a raw contact with name,
 * optional photo and number rows, or adds one number row to it. The two lookups and the photo
 * encoding only feed a list of provider operations. That list is applied in a single applyBatch
 * call, and no call is made when the list is empty.
 */
package com.norvoza.core.contacts

import android.content.ContentProviderOperation
import android.content.Context
import android.graphics.BitmapFactory
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import androidx.annotation.DrawableRes
import com.norvoza.core.utils.LogUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the inbound numbers of smart calls in one device contact, so the device shows the
 * contact's name and photo instead of an unknown number while such a call runs.
 */
@Singleton
class Talk360InboundContactSaver @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * Creates the contact named [displayName] with the photo and the number on first use; later
     * numbers are added to that contact unless it already holds them. A failure (for example a
     * missing contacts permission) is reported and leaves the contacts unchanged.
     */
    fun upsertInboundNumberAsTalk360Contact(
        inboundMsisdn: String,
        displayName: String,
        @DrawableRes photoRes: Int,
    ) {
        try {
            val ops = ArrayList<ContentProviderOperation>()
            // Matches any name row whose display name equals displayName exactly, including a
            // contact the user made. With several matches, the first row the provider returns is
            // used. A null cursor counts as no match, so a new contact is created.
            val rawContactId = findRawContactId(displayName)
            if (rawContactId == null) {
                // This insert must stay first, because the rows below point at its new id through
                // back reference index 0. A null account type and name give a contact with no sync
                // account.
                ops += ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, null)
                    .withValue(RawContacts.ACCOUNT_NAME, null)
                    .build()
                ops += ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, displayName)
                    .build()
                // No photo row is added when the drawable cannot be decoded; the contact is still
                // created with its name and number.
                photoBytes(photoRes)?.let { photo ->
                    ops += ContentProviderOperation.newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                        .withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE)
                        .withValue(Photo.PHOTO, photo)
                        .build()
                }
                ops += ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, inboundMsisdn)
                    .withValue(Phone.TYPE, Phone.TYPE_MAIN)
                    .build()
            } else if (!holdsNumber(rawContactId, inboundMsisdn)) {
                // For an existing contact the raw id is already known, so it is set directly
                // instead of by back reference.
                ops += ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValue(Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, inboundMsisdn)
                    .withValue(Phone.TYPE, Phone.TYPE_MAIN)
                    .build()
            }
            // The list is empty when the contact already holds the number, so nothing is written.
            if (ops.isNotEmpty()) {
                context.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
            }
        } catch (e: Exception) {
            // The exception is swallowed after LogUtils records it, so callers never see the
            // failure.
            LogUtils.captureSilencedExceptions(e)
        }
    }

    private fun findRawContactId(displayName: String): Long? =
        context.contentResolver.query(
            Data.CONTENT_URI,
            arrayOf(Data.RAW_CONTACT_ID),
            "${Data.MIMETYPE} = ? AND ${StructuredName.DISPLAY_NAME} = ?",
            arrayOf(StructuredName.CONTENT_ITEM_TYPE, displayName),
            null,
        )?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else null }

    /**
     * Compares the stored number as an exact string, so "+44 20 7946 0000" and "+442079460000"
     * count as different and a differently formatted number gets its own row. A null cursor counts
     * as not held.
     */
    private fun holdsNumber(rawContactId: Long, number: String): Boolean =
        context.contentResolver.query(
            Data.CONTENT_URI,
            arrayOf(Data._ID),
            "${Data.RAW_CONTACT_ID} = ? AND ${Data.MIMETYPE} = ? AND ${Phone.NUMBER} = ?",
            arrayOf(rawContactId.toString(), Phone.CONTENT_ITEM_TYPE, number),
            null,
        )?.use { cursor -> cursor.moveToFirst() } ?: false

    /**
     * Encodes the drawable as PNG, which is lossless, so the quality value of 100 has no effect.
     * Returns null when BitmapFactory cannot decode the resource.
     */
    private fun photoBytes(@DrawableRes photoRes: Int): ByteArray? =
        BitmapFactory.decodeResource(context.resources, photoRes)?.let { bitmap ->
            ByteArrayOutputStream().also { out ->
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out)
            }.toByteArray()
        }
}
