/*
 * Turns an OTP intent into an event in two stages: first a sender check on the attached
 * PendingIntent, then extraction. Both the receiver and the activity call it, and rejected input
 * comes back as a Failure event.
 */
package com.norvoza.domain.whatsapp

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Parcelable

object WhatsAppOtpProcessor {
    private val ALLOWED_SENDER_PACKAGES = setOf("com.whatsapp", "com.whatsapp.w4b")
    private const val EXTRA_PENDING_INTENT = "_ci_"
    private const val ERR_SOURCE = "wa_otp_invalid_source"
    private const val ERR_EXTRACT = "wa_otp_extract_error"

    fun buildEvent(
        intent: Intent?,
        source: WhatsAppOtpEvent.Source
    ): WhatsAppOtpEvent {
        // Earlier releases read an untyped Parcelable and cast it, which gives null when the extra
        // is not a PendingIntent.
        val pending =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(EXTRA_PENDING_INTENT, PendingIntent::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getParcelableExtra<Parcelable>(EXTRA_PENDING_INTENT) as? PendingIntent
            }
        // The sender identifies itself through the creator of the attached PendingIntent
        val creator = pending?.creatorPackage
        // A null intent, a missing extra and an unlisted creator all return here, before any
        // extraction is attempted.
        if (creator == null || creator !in ALLOWED_SENDER_PACKAGES) {
            return WhatsAppOtpEvent.Failure(ERR_SOURCE, "Invalid source for OTP: $creator")
        }
        // An extraction error keeps its exception message, such as "Missing OTP extra".
        return WhatsAppOtpChannel.extractOtp(intent).fold(
            onSuccess = { WhatsAppOtpEvent.Success(otp = it, source = source) },
            onFailure = { t ->
                WhatsAppOtpEvent.Failure(ERR_EXTRACT, t.message ?: "OTP extraction failed")
            }
        )
    }
}
