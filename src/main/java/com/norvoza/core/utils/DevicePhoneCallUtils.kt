package com.norvoza.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.provider.CallLog
import android.telecom.TelecomManager
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.common.DevicePhoneCallLogData
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import timber.log.Timber

/**
 * Failures in these extensions are logged and turned into false, null or a no-op.
 */
object DevicePhoneCallUtils {

    /**
     * Checks if the given phone number is an international number based on the user's country.
     *
     * @param phoneNumber The phone number to check.
     * @return True if the phone number is international, false otherwise or if an error occurs.
     */
    fun Context.isInternationalNumber(phoneNumber: String): Boolean = try {
        // Create an instance of PhoneNumberUtil to handle phone number operations
        val phoneNumberUtil = PhoneNumberUtil.createInstance(this)

        // Initialize Preferences to access user-specific settings
        val preferences = Preferences(this)
        // Numbers without a leading "+" are parsed as national to userCountry. libphonenumber
        // returns upper-case region codes such as "NL", so userCountry must use that form or
        // parsed numbers compare as international.
        val userCountryCode = preferences.userCountry

        // Parse the phone number string into a PhoneNumber object using the user's country code
        val parsedNumber = phoneNumberUtil?.parse(phoneNumber, userCountryCode)

        // Get the region code associated with the parsed phone number
        val numberRegion = phoneNumberUtil?.getRegionCodeForNumber(parsedNumber)

        // Determine if the number's region is different; true if it's international
        numberRegion != userCountryCode
    } catch (e: Exception) {
        // Text that can't be parsed as a number throws here and counts as not international.
        Timber.e(e, e.localizedMessage)
        false
    }

    /**
     * Fetches the most recent entry from the device call log.
     *
     * @return The number and call type of the last call, or null if none is available or reading fails.
     */
    @SuppressLint("MissingPermission")
    fun Context.fetchLastCallLog(): DevicePhoneCallLogData? {
        var cursor: Cursor? = null
        var callLogData: DevicePhoneCallLogData? = null

        try {
            // Ordering by DATE descending makes the first row the latest call. DATE is used only
            // for that ordering.
            cursor = contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                arrayOf(CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE),
                null,
                null,
                "${CallLog.Calls.DATE} DESC",
            )

            // A null cursor or an empty call log leaves the result null.
            if (cursor?.moveToFirst() == true) {
                val numberIndex = cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER)

                // Retrieve the call type (e.g., incoming, outgoing, missed) from the cursor
                val type = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE))

                // Retrieve the phone number from the cursor
                val formattedNumber = cursor.getString(numberIndex)

                // If the number is null or empty, return early without processing
                if (formattedNumber.isNullOrEmpty()) {
                    Timber.w("CallLog number is null or empty")
                    // Returning early still runs finally, so the cursor is closed.
                    return null
                }
                // Pass initial data from CallLog (number and type)
                callLogData = DevicePhoneCallLogData(
                    number = formattedNumber,
                    type = type,
                )
            }
        } catch (e: Exception) {
            // Without call-log permission the query throws SecurityException. It is logged here
            // and null is returned.
            Timber.e(e, e.localizedMessage)
        } finally {
            cursor?.close()
        }
        return callLogData
    }

    /**
     * Safely ends the current call using the TelecomManager.
     */
    @SuppressLint("MissingPermission")
    fun TelecomManager.endCurrentCallSafely() {
        try {
            // Without the needed permission endCall throws. The exception is logged and swallowed,
            // and the Boolean result is dropped, so callers can't tell whether the call ended.
            endCall()
        } catch (e: Exception) {
            Timber.e(e, "Failed to end call")
        }
    }
}
