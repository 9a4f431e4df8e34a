/*
 * Holds a process-wide stream of OTP events and checks the OTP text carried by an intent.
 * Publishers emit without suspending, and collectors read the shared flow.
 */
package com.norvoza.domain.whatsapp

import android.content.Intent

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object WhatsAppOtpChannel {
    /**
     * Replay of one hands a late collector the latest event. Drop-oldest lets tryEmit always
     * succeed by discarding older events.
     */
    private val _events =
        MutableSharedFlow<WhatsAppOtpEvent>(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val events: SharedFlow<WhatsAppOtpEvent> = _events

    fun publish(event: WhatsAppOtpEvent) {
        _events.tryEmit(event)
    }

    fun extractOtp(intent: Intent?): Result<String> =
        runCatching {
            val raw = intent?.getStringExtra("otp")
                ?: intent?.getStringExtra("code")
                ?: throw IllegalArgumentException("Missing OTP extra")
            val trimmed = raw.trim()
            // 4 to 8 alphanumeric characters with at least one digit
            val ok = Regex("^(?=.*\\d)[A-Za-z0-9]{4,8}$").matches(trimmed)
            if (!ok) throw IllegalArgumentException("Invalid OTP format")
            trimmed
        }
}
