package com.norvoza.manager.call

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import androidx.appcompat.app.AppCompatActivity
import com.norvoza.core.extensions.hasContactPermission
import com.norvoza.core.utils.PhoneNumberUtils
import com.norvoza.ui.call.InCallViewModel
import timber.log.Timber

/**
 * Manages extraction and processing of call-related data from activity intents.
 * This manager handles phone number extraction, deep link detection, and contact information retrieval.
 */
class CallIntentDataManager(
    private val activity: AppCompatActivity,
    private val viewModel: InCallViewModel,
) {
    /**
     * Retrieves contact information from the contact provider
     * @return The formatted phone number from the contact, or null if unavailable
     */
    private fun getContactFromProvider(): String? {
        // Without contact permission the URI is never queried and null is returned.
        if (!activity.hasContactPermission()) return null

        return try {
            activity.intent.data
                ?.let { uri ->
                    activity.contentResolver.query(
                        uri,
                        arrayOf(
                            ContactsContract.Data.DATA1,
                            ContactsContract.Data.DATA2,
                            ContactsContract.Data.DATA3,
                        ),
                        null,
                        null,
                        null,
                    )
                }?.use { cursor ->
                    var contactNumber: String? = null
                    if (cursor.moveToFirst()) {
                        // The last row wins; the number is the part before "@"
                        do {
                            val number =
                                cursor.getString(
                                    cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER),
                                )
                            // Example: "12345@x" gives "+12345". A value without "@" makes
                            // substring throw, and the catch below turns that into null.
                            val s = number.indexOf("@")
                            contactNumber = "+" + number.substring(0, s)
                        } while (cursor.moveToNext())
                        cursor.close()
                    }
                    contactNumber
                }
        } catch (e: SecurityException) {
            Timber.e(e, "SecurityException while accessing contact provider")
            null
        } catch (e: Exception) {
            Timber.e(e, "Exception while accessing contact provider")
            null
        }
    }

    /**
     * Extracts the deep link flag from the provided intent
     * @param intent The intent to extract the flag from
     */
    private fun extractDeepLinkFlagFromIntent(intent: Intent) {
        // A missing extra counts as not coming from a deep link.
        val isFromDeepLink = intent.getBooleanExtra("isFromDeepLink", false)
        viewModel.updateDeepLinkFlag(isFromDeepLink)
    }

    /**
     * Extracts and processes the phone number from various intent sources
     * @param intent The intent containing the phone number data
     * @param savedInstanceState The saved instance state bundle
     */
    private fun extractPhoneNumber(
        intent: Intent,
        savedInstanceState: Bundle?,
    ) {
        // Precedence, highest first: tel URI, contact URI, "phone_number" extra, saved state, then
        // the current view-model value.
        var phoneNumber = viewModel.phoneNumber

        // Check savedInstanceState first
        savedInstanceState?.let { bundle ->
            phoneNumber = bundle.getString("phone_number")
        }

        // A restored bundle replaces the view-model value even when it lacks the key, leaving
        // null.
        val data = intent.data
        // A content URI whose lookup fails yields null here and does not fall through to the
        // string extra.
        val number =
            when {
                // Extract number from tel scheme URI
                data != null && data.scheme == "tel" -> data.schemeSpecificPart
                // Extract number from content provider URI
                data != null && data.scheme == "content" -> getContactFromProvider()
                // Extract number from string extra
                intent.getStringExtra("phone_number") != null -> intent.getStringExtra("phone_number")
                // Default case
                else -> null
            }

        // The winning value always goes through PhoneNumberUtils, and the current permission state
        // is passed along on every call.
        PhoneNumberUtils.phoneNumber(number ?: phoneNumber).let {
            viewModel.onPhoneNumberReceived(it, activity.hasContactPermission())
        }
    }

    /**
     * Extracts all call-related data from the provided intent
     * @param intent The intent containing call data
     * @param savedInstanceState The saved instance state bundle
     */
    fun extractDataFromIntent(
        intent: Intent,
        savedInstanceState: Bundle?,
    ) {
        // The deep-link flag is set before the number reaches the view model.
        extractDeepLinkFlagFromIntent(intent)
        extractPhoneNumber(intent, savedInstanceState)
    }
}
