/*
 * Reads the incoming Intent and any restored state, then tells PstnCallViewModel whether the
 * screen came from a deep link and which phone number to use. extractDataFromIntent is the only
 * public entry point. It sets the deep-link flag first, then resolves the number from a tel URI, a
 * contact content URI queried through the ContentResolver, or a "phone_number" extra. If none of
 * these yields a number, it falls back to saved or view-model state. Contact lookups run only with
 * contact permission, and any exception there yields null.
 */
package com.norvoza.ui.call.pstn

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract

import androidx.appcompat.app.AppCompatActivity

import com.norvoza.core.extensions.hasContactPermission
import com.norvoza.core.utils.PhoneNumberUtils

import timber.log.Timber

internal class PstnCallIntentDataManager(
    private val activity: AppCompatActivity,
    private val viewModel: PstnCallViewModel,
) {
    /**
     * Yields null without contact permission or an intent URI, when the query returns no cursor or
     * no rows, or when anything throws. Otherwise it yields "+" followed by the DATA1 prefix, so
     * "4930123@x" gives "+4930123".
     */
    private fun getContactFromProvider(): String? =
        if (activity.hasContactPermission()) {
            try {
                activity.intent.data?.let { contactUri ->
                    activity.contentResolver.query(
                        contactUri,
                        arrayOf(
                            ContactsContract.CommonDataKinds.Contactables.DATA1,
                            ContactsContract.CommonDataKinds.Contactables.TYPE,
                            ContactsContract.CommonDataKinds.Contactables.LABEL,
                        ),
                        null,
                        null,
                        null,
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // The last row's number (the part before "@") wins
                            var contactNumber: String
                            do {
                                // A DATA1 without "@" makes indexOf return -1, so substring
                                // throws, and a null DATA1 fails the `!!`. Both cases land in the
                                // generic catch and return null.
                                contactNumber =
                                    cursor
                                        .getString(
                                            cursor.getColumnIndexOrThrow(
                                                ContactsContract.CommonDataKinds.Contactables.DATA1,
                                            ),
                                        )!!
                                        .let { it.substring(0, it.indexOf("@")) }
                                        .let { "+$it" }
                            } while (cursor.moveToNext())
                            cursor.close()
                            contactNumber
                        } else {
                            null
                        }
                    }
                }
            } catch (e: SecurityException) {
                Timber.e(e, "SecurityException while accessing contact provider")
                null
            } catch (e: Exception) {
                Timber.e(e, "Exception while accessing contact provider")
                null
            }
        } else {
            null
        }

    private fun extractDeepLinkFlagFromIntent(intent: Intent) {
        viewModel.updateDeepLinkFlag(intent.getBooleanExtra("isFromDeepLink", false))
    }

    private fun extractPhoneNumber(
        intent: Intent,
        savedInstanceState: Bundle?,
    ) {
        // Saved state replaces the view model's number whenever a bundle exists, even if that
        // bundle holds no "phone_number".
        var fallbackPhoneNumber: String? = viewModel.phoneNumber
        if (savedInstanceState != null) {
            fallbackPhoneNumber = savedInstanceState.getString("phone_number")
        }
        val phoneNumber =
            when {
                // Checks run in order, so a tel URI wins: "tel:+4930123" yields "+4930123". A
                // content URI whose lookup returns null goes to the fallback, not to the extra.
                intent.data?.scheme == "tel" -> {
                    intent.data?.schemeSpecificPart
                }

                intent.data?.scheme == "content" -> {
                    getContactFromProvider()
                }

                intent.getStringExtra("phone_number") != null -> {
                    intent.getStringExtra("phone_number")
                }

                else -> {
                    null
                }
            }
        viewModel.onPhoneNumberReceived(
            PhoneNumberUtils.phoneNumber(phoneNumber ?: fallbackPhoneNumber),
            hasContactPermission = activity.hasContactPermission(),
        )
    }

    fun extractDataFromIntent(
        intent: Intent,
        savedInstanceState: Bundle?,
    ) {
        extractDeepLinkFlagFromIntent(intent)
        extractPhoneNumber(intent, savedInstanceState)
    }
}
