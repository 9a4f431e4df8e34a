/*
 * Either a success carrying the code and its delivery path, or a failure carrying an error code
 * and a message.
 */
package com.norvoza.domain.whatsapp

sealed class WhatsAppOtpEvent {
    enum class Source {
        Broadcast,
        Activity
    }

    data class Success(
        val otp: String,
        val source: Source
    ) : WhatsAppOtpEvent()

    data class Failure(
        val code: String,
        val message: String
    ) : WhatsAppOtpEvent()
}
