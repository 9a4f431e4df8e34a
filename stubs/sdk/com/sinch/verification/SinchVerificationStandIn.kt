// Stand-in for the Sinch Verification SDK (flash call), which Maven Central does not serve: only
// the members manager/flashcall/FlashCallManagerImpl calls. There is no verification service
// here, so an initiated flash call verification reports that initialization failed, and the
// onboarding page falls back to its other ways of verifying the number.
@file:Suppress("unused")

package com.sinch.verification

import com.sinch.verification.core.auth.AuthorizationMethod
import com.sinch.verification.core.config.general.SinchGlobalConfig
import com.sinch.verification.core.initiation.response.InitiationListener
import com.sinch.verification.core.internal.Verification
import com.sinch.verification.core.verification.response.VerificationListener
import com.sinch.verification.flashcall.config.FlashCallVerificationConfig
import com.sinch.verification.flashcall.initialization.FlashCallInitializationResponseData

internal class UnavailableVerification(
    private val config: FlashCallVerificationConfig,
    private val initiationListener: InitiationListener<FlashCallInitializationResponseData>?,
) : Verification {
    private var stopped = false

    override fun initiate() {
        if (stopped) return
        initiationListener?.onInitializationFailed(
            IllegalStateException("No flash call verification service for ${config.number}")
        )
    }

    override fun stop() {
        stopped = true
    }
}
