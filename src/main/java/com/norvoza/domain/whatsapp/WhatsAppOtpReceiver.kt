/*
 * Handles delivery by broadcast. It tags the event as Broadcast and publishes it to the shared
 * channel, sending no result back.
 */
package com.norvoza.domain.whatsapp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class WhatsAppOtpReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent?
    ) {
        val event = WhatsAppOtpProcessor.buildEvent(intent, WhatsAppOtpEvent.Source.Broadcast)
        WhatsAppOtpChannel.publish(event)
    }
}
