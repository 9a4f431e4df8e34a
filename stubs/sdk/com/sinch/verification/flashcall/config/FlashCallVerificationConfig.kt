// Stand-in for the Sinch Verification SDK (see com/sinch/verification/SinchVerificationStandIn.kt).
package com.sinch.verification.flashcall.config

import com.sinch.verification.core.config.general.SinchGlobalConfig

class FlashCallVerificationConfig private constructor(
    val globalConfig: SinchGlobalConfig,
    val number: String,
    val reference: String?,
    val honourEarlyReject: Boolean,
) {
    class Builder {
        private var globalConfig: SinchGlobalConfig? = null
        private var number: String? = null
        private var reference: String? = null
        private var honourEarlyReject = false

        fun globalConfig(config: SinchGlobalConfig) = apply { globalConfig = config }
        fun number(number: String) = apply { this.number = number }
        fun reference(reference: String?) = apply { this.reference = reference }
        fun honourEarlyReject(honour: Boolean) = apply { honourEarlyReject = honour }
        fun build() = FlashCallVerificationConfig(
            checkNotNull(globalConfig) { "globalConfig is required" },
            checkNotNull(number) { "number is required" },
            reference,
            honourEarlyReject,
        )
    }
}
