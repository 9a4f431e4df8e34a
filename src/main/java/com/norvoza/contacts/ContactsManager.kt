/*
 * Looks up device contacts through the Android contacts provider. getContactName maps a phone
 * number to a display name through the phone lookup filter URI. getContactPhoneType scans one
 * contact's phone rows for a number equal to the given one and returns that number's type label.
 * Both read through the content resolver, close their cursor before returning, and share no state.
 */
package com.norvoza.contacts

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

object ContactsManager {

    /* Ищем имя контакта по номеру; для пустого номера возвращаем пустую строку, если имени нет - null */
    @JvmStatic
    fun getContactName(context: Context, phoneNumber: String?): String? {
        if (phoneNumber == null || phoneNumber.isEmpty()) return ""
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNumber)
        )
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
        var contactName: String? = null
        var cursor: Cursor? = null
        // If the query throws, the exception is reported to Crashlytics and logged, and the caller
        // gets null, as if no contact matched.
        cursor = try {
            context.contentResolver.query(
                uri,
                projection,
                ContactsContract.PhoneLookup.HAS_PHONE_NUMBER,
                null, null
            )
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            Timber.e(ex.localizedMessage)
            return null
        }
        if (cursor == null) return null
        if (cursor.moveToFirst()) {
            contactName =
                cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
        }
        if (!cursor.isClosed) {
            cursor.close()
        }
        return contactName
    }

    /* Возвращаем метку типа телефона контакта для указанного номера. */
    fun getContactPhoneType(context: Context, contactID: String, phone: String): String {
        var phones: Cursor? = null
        val contentResolver = context.contentResolver
        if (contentResolver != null) {
            phones = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                arrayOf(contactID), null
            )
        }
        // The indices stay 0 when the resolver or the cursor is null, but the loop below is then
        // skipped, so they go unused and the result is an empty string.
        var colContactId = 0
        var colPhoneType = 0
        var colLabel = 0
        if (phones != null) {
            colContactId = phones.getColumnIndexOrThrow(
                ContactsContract.CommonDataKinds.Phone.NUMBER
            )
            colPhoneType = phones.getColumnIndexOrThrow(
                ContactsContract.CommonDataKinds.Phone.TYPE
            )
            colLabel = phones.getColumnIndexOrThrow(
                ContactsContract.CommonDataKinds.Phone.LABEL
            )
        }
        var result = ""
        try {
            if (phones != null && phones.moveToFirst()) {
                do {
                    // All whitespace is removed from the stored number before the exact
                    // comparison, so a contact saved as "+1 555 0100" matches a phone argument of
                    // "+15550100". The argument itself is not normalised.
                    if (phone == phones.getString(colContactId).replace(
                            "\\s".toRegex(),
                            ""
                        )
                    ) {
                        val type = phones.getInt(colPhoneType)
                        // Type 0 is the provider's custom type, whose text is stored in the LABEL
                        // column instead of coming from a built-in label. If reading that column
                        // fails, the result is an empty string.
                        if (type == 0) {
                            result = try {
                                phones.getString(colLabel)
                            } catch (e: Exception) {
                                ""
                            }
                            break
                        } else {
                            // getTypeLabel returns a CharSequence holding the localized name of
                            // the built-in type, and it is cast to String here.
                            result = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                                context.resources,
                                type, ""
                            ) as String
                            break
                        }
                    }
                } while (phones.moveToNext())
            }
        } finally {
            phones?.close()
        }
        return result
    }
}
