// Stand-in for the Sinch Verification SDK (see com/sinch/verification/SinchVerificationStandIn.kt).
package com.sinch.verification.core.internal

interface Verification {
    fun initiate()
    fun stop()
}
