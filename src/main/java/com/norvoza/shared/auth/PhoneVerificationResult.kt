/*
 * Results a provider reports through its callbacks; the manager treats VerificationSuccess,
 * VerificationFailed and OtpResultError as ending a flow and the others as progress.
 */
package com.norvoza.shared.auth

sealed class PhoneVerificationResult {
    data class VerificationStarted(val token: String) : PhoneVerificationResult()
    data class OtpResultError(val code: String, val message: String? = null) :
        PhoneVerificationResult()

    /**
     * Holds no data, so one shared instance serves every submission.
     */
    data object OtpSubmitted : PhoneVerificationResult()
    data class CodeSent(val canResendAfterMillis: Long) : PhoneVerificationResult()
    data class AutoRetrievalTimeout(val timeoutMillis: Long) : PhoneVerificationResult()
    data class VerificationFailed(val code: String, val message: String? = null) :
        PhoneVerificationResult()
    data class VerificationSuccess(val idToken: String) : PhoneVerificationResult()
}
