// Stand-in for the Sinch Verification SDK (see com/sinch/verification/SinchVerificationStandIn.kt).
package com.sinch.verification.core.initiation.response

interface InitiationListener<T> {
    fun onInitiated(data: T)
    fun onInitializationFailed(t: Throwable)
}
