// Stand-in for the Sinch Verification SDK (see com/sinch/verification/SinchVerificationStandIn.kt).
package com.sinch.verification.core.config.general

import android.content.Context
import com.sinch.verification.core.auth.AuthorizationMethod

class SinchGlobalConfig private constructor(
    val applicationContext: Context,
    val authorizationMethod: AuthorizationMethod,
) {
    class Builder private constructor() {
        private var context: Context? = null
        private var authorization: AuthorizationMethod? = null

        fun applicationContext(context: Context) = apply { this.context = context }
        fun authorizationMethod(method: AuthorizationMethod) = apply { authorization = method }
        fun build() = SinchGlobalConfig(
            checkNotNull(context) { "applicationContext is required" },
            checkNotNull(authorization) { "authorizationMethod is required" },
        )

        companion object {
            val instance: Builder get() = Builder()
        }
    }
}
