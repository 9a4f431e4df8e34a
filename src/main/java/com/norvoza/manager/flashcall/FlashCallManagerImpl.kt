/*
 * Runs a flash-call phone verification through the Sinch verification SDK and reports the outcome
 * as one Boolean callback. start builds the auth, global and flash-call configs, wires the two
 * listener objects into a verification method and initiates it, while stop cancels the last
 * verification started. The listeners read the callback field only when they fire, so their
 * results go to the callback passed to the most recent start.
 */
package com.norvoza.manager.flashcall

import android.content.Context

import com.norvoza.core.utils.LogUtils
import com.norvoza.domain.manager.FlashCallManager
import com.sinch.verification.core.auth.AppKeyAuthorizationMethod
import com.sinch.verification.core.config.general.SinchGlobalConfig
import com.sinch.verification.core.initiation.response.InitiationListener
import com.sinch.verification.core.internal.Verification
import com.sinch.verification.core.verification.response.VerificationListener
import com.sinch.verification.flashcall.FlashCallVerificationMethod
import com.sinch.verification.flashcall.config.FlashCallVerificationConfig
import com.sinch.verification.flashcall.initialization.FlashCallInitializationResponseData

import javax.inject.Inject

class FlashCallManagerImpl @Inject constructor(
    private val context: Context,
) : FlashCallManager {

    private var callback: ((Boolean) -> Unit)? = null

    private var verification: Verification? = null

    override fun start(
        phoneNumber: String,
        verificationReference: String,
        callback: ((Boolean) -> Unit)?
    ) {
        val applicationKey = "YOUR_SINCH_APPLICATION_KEY"

        val authMethod = AppKeyAuthorizationMethod(applicationKey)
        // Stored before building, since the listeners look the callback up only when a result
        // arrives.
        this.callback = callback

        val globalConfig = SinchGlobalConfig.Builder.instance
            .applicationContext(context.applicationContext)
            .authorizationMethod(authMethod)
            .build()

        val config: FlashCallVerificationConfig =
            FlashCallVerificationConfig
                .Builder()
                .globalConfig(globalConfig)
                .number(phoneNumber)
                .reference(verificationReference)
                .honourEarlyReject(true)
                .build()

        // Any exception while building or initiating is logged and reported as false, so the
        // caller still gets an answer.
        try {
            val verification = FlashCallVerificationMethod.Builder()
                .config(config)
                .initializationListener(initListener)
                .verificationListener(verificationListener)
                .build()

            this.verification = verification
            verification.initiate()
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            callback?.invoke(false)
        }
    }

    /**
     * Does nothing if start has not yet stored a verification.
     */
    override fun stop() {
        verification?.stop()
    }

    /**
     * These listener properties are set during construction, before start can be called, so they
     * already exist when handed to the builder.
     */
    private val initListener: InitiationListener<FlashCallInitializationResponseData> =
        object : InitiationListener<FlashCallInitializationResponseData> {

            // A successful initiation reports nothing; true comes only from onVerified.
            override fun onInitiated(data: FlashCallInitializationResponseData) {}

            override fun onInitializationFailed(t: Throwable) {
                LogUtils.captureSilencedExceptions(t)
                callback?.invoke(false)
            }
        }

    private val verificationListener: VerificationListener = object : VerificationListener {

        override fun onVerified() {
            callback?.invoke(true)
        }

        override fun onVerificationFailed(t: Throwable) {
            LogUtils.captureSilencedExceptions(t)
            callback?.invoke(false)
        }
    }
}
