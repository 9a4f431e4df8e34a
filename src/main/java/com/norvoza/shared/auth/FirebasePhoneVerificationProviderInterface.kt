package com.norvoza.shared.auth

/**
 * The Firebase Phone Verification Provider Interface is an interface platform
 * dependent implementation must handle and submit verification events
 * in the right format to the JSBridge
 */
interface FirebasePhoneVerificationProviderInterface {
    /**
     * A function to call to start the phone verification flow
     *
     * @param phoneNumber a phone number we want to verification
     * @param timeOut a timeout when verification has to complete
     * callback - callback with intermediate server responses
     */
    fun startVerification(
        phoneNumber: String,
        timeOut: Long = 60,
        callback: (PhoneVerificationResult) -> Unit,
    )

    /**
     * A function users call to submit the OTP we have received via verification
     *
     * otp - a code we have received
     * callback - callback with intermediate server responses
     */
    fun submitOtp(otp: String, callback: (PhoneVerificationResult) -> Unit)

    /**
     * A function to cancel the phone verification
     */
    fun cancelVerification() {}
}
