/*
 * Verifies a phone number by flash call through the Sinch SDK and reports the outcome through one
 * Boolean callback. start builds a global config with the application context and basic
 * authorization, then a flash-call config for the number and reference, then a verification wired
 * to two listeners, and initiates it. A failed initiation or a failed verification passes the
 * error to captureSilencedExceptions and reports false, while a completed verification reports
 * true. stop halts the verification that start built most recently.
 */
package com.norvoza.manager.flashcall

import android.content.Context

import com.norvoza.extensions.utils.captureSilencedExceptions
import com.sinch.verification.core.config.general.SinchGlobalConfig
import com.sinch.verification.core.initiation.response.InitiationListener
import com.sinch.verification.core.internal.Verification
import com.sinch.verification.core.verification.VerificationEvent
import com.sinch.verification.core.verification.response.VerificationListener
import com.sinch.verification.flashcall.FlashCallVerificationMethod
import com.sinch.verification.flashcall.config.FlashCallVerificationConfig
import com.sinch.verification.flashcall.initialization.FlashCallInitializationResponseData

class FlashCallManager(val context: Context) {

    /**
     * The listeners read this property when an event arrives rather than when start runs, so it
     * may be set or replaced after start; while it is null, results are dropped.
     */
    var callback:((Boolean)->Unit)? = null

    private val initListener = object : InitiationListener<FlashCallInitializationResponseData> {
        override fun onInitializationFailed(t: Throwable) {
            captureSilencedExceptions(t)
            callback?.invoke(false)
        }

        // A successful initiation reports nothing, so the callback fires only on failure or on
        // final verification.
        override fun onInitiated(data: FlashCallInitializationResponseData) {
        }
    }

    private val verificationListener = object : VerificationListener {
        override fun onVerificationEvent(event: VerificationEvent) {
            super.onVerificationEvent(event)
        }

        override fun onVerificationFailed(t: Throwable) {
            captureSilencedExceptions(t)
            callback?.invoke(false)
        }

        override fun onVerified() {
            callback?.invoke(true)
        }
    }

    /**
     * Null until start runs, so stop before any start does nothing, and each start replaces it.
     */
    private var verification: Verification? = null

    fun start(phoneNumber: String, verificationReference: String) {
        val sinchGlobalConfig = SinchGlobalConfig.Builder
            .getInstance()
            .applicationContext(context.applicationContext)
            .authorizationMethod(FlashCallBasicAuthorizationMethod("YOUR_SINCH_APP_KEY", "YOUR_SINCH_APP_SECRET"))
            .build()
        val config = FlashCallVerificationConfig.Builder()
            .globalConfig(sinchGlobalConfig)
            .number(phoneNumber)
            .reference(verificationReference)
            .honourEarlyReject(true)
            .build()

        verification = FlashCallVerificationMethod.Builder()
            .config(config)
            .initializationListener(initListener)
            .verificationListener(verificationListener)
            .build()

        verification?.initiate()
    }

    fun stop() {
        verification?.stop()
    }

}
