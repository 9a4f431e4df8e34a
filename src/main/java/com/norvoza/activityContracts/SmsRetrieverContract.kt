/*
 * Turns the result of a launched SMS retriever intent into a one-time code. createIntent passes
 * the caller's intent through unchanged. parseResult returns the first run of digits in the
 * message on RESULT_OK, and null for any other result code, a missing message or a message without
 * digits.
 */
package com.norvoza.activityContracts

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.google.android.gms.auth.api.phone.SmsRetriever

import java.util.regex.Pattern

class SmsRetrieverContract : ActivityResultContract<Intent, String?>() {
    override fun createIntent(context: Context, input: Intent): Intent = input
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                val message = intent?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                parseOTP(message)
            }

            else -> null
        }
    }

    private fun parseOTP(message: String?): String? {
        message?.let {
            val regex: Pattern = Pattern.compile("\\d+")
            val matcher = regex.matcher(message)
            // Only the first digit run is returned, so "Code 4821 valid 10 min" yields 4821.
            if (matcher.find()) return matcher.group()
        }
        return null
    }
}
