// Stand-in for the Sinch Verification SDK (see com/sinch/verification/SinchVerificationStandIn.kt).
package com.sinch.verification.core.verification.response

interface VerificationListener {
    fun onVerified()
    fun onVerificationFailed(t: Throwable)
}
