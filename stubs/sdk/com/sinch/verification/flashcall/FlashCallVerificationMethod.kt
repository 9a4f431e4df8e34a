// Stand-in for the Sinch Verification SDK (see com/sinch/verification/SinchVerificationStandIn.kt).
package com.sinch.verification.flashcall

import com.sinch.verification.UnavailableVerification
import com.sinch.verification.core.initiation.response.InitiationListener
import com.sinch.verification.core.internal.Verification
import com.sinch.verification.core.verification.response.VerificationListener
import com.sinch.verification.flashcall.config.FlashCallVerificationConfig
import com.sinch.verification.flashcall.initialization.FlashCallInitializationResponseData

/**
 * build ignores the verification listener and returns a verification whose initiate only reports
 * initialization failure, where the SDK contacts its service.
 */
object FlashCallVerificationMethod {
    class Builder {
        private var config: FlashCallVerificationConfig? = null
        private var initiationListener: InitiationListener<FlashCallInitializationResponseData>? = null
        private var verificationListener: VerificationListener? = null

        fun config(config: FlashCallVerificationConfig) = apply { this.config = config }
        fun initializationListener(listener: InitiationListener<FlashCallInitializationResponseData>) =
            apply { initiationListener = listener }
        fun verificationListener(listener: VerificationListener) = apply { verificationListener = listener }
        fun build(): Verification =
            UnavailableVerification(checkNotNull(config) { "config is required" }, initiationListener)
    }
}
