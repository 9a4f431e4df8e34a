/*
 * Turns the launching intent into an OTP event and publishes it. Sets RESULT_OK only on success,
 * then finishes at once with no transition animation.
 */
package com.norvoza.domain.whatsapp

import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity

class WhatsAppOtpAutoFillActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val event = WhatsAppOtpProcessor.buildEvent(intent, WhatsAppOtpEvent.Source.Activity)
        WhatsAppOtpChannel.publish(event)
        setResult(if (event is WhatsAppOtpEvent.Success) RESULT_OK else RESULT_CANCELED)
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the newer intent so that later getIntent calls return it.
        setIntent(intent)
    }
}
