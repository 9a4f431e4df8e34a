/*
 * Connects a platform phone-verification provider to the onboarding JS bridge. Construction
 * registers bridge handlers that route start and OTP-submit requests into this class, which
 * forwards them to the provider and turns its callback results into bridge calls. One flag blocks
 * overlapping verifications: it is set on start and cleared on success, failure, OTP request error
 * or cancel. Progress results are only printed.
 */
package com.norvoza.shared.auth

import com.norvoza.shared.domain.jsBridge.OnboardingJSBridgeHandler

class PhoneVerificationManager(
    private val provider: FirebasePhoneVerificationProviderInterface,
    private val jsBridgeHandler: OnboardingJSBridgeHandler,
) {

    /**
     * Stays true from a start until a terminal result or cancelVerification clears it.
     */
    private var isVerificationInProgress = false
    private var currentPhoneNumber: String? = null

    init {
        // Register handlers to JSBridge
        jsBridgeHandler.setStartFirebaseVerificationHandler { phoneNumber, timeOut ->
            startVerification(phoneNumber, timeOut)
        }
        jsBridgeHandler.setSubmitFirebaseOtpHandler { otp ->
            submitOtp(otp)
        }
    }

    // Start verification
    fun startVerification(phoneNumber: String, timeOut: Long) {
        // A repeated start is rejected with the SDK-error code, and the provider is never called,
        // so the running flow is left untouched.
        if (isVerificationInProgress) {
            jsBridgeHandler.onFirebaseOtpRequestResult(
                FirebaseErrorCodes.FIREBASE_ERROR_CODE_SDK_ERROR,
                "Verification already in progress",
            )
            return
        }

        isVerificationInProgress = true
        currentPhoneNumber = phoneNumber

        provider.startVerification(
            phoneNumber = phoneNumber,
            timeOut = timeOut,
            callback = { result ->
                when (result) {
                    is PhoneVerificationResult.VerificationStarted -> {
                        println("Verification started")
                    }
                    is PhoneVerificationResult.CodeSent -> {
                        println("Code sent, can resend after ${result.canResendAfterMillis} ms")
                        // The no-argument form reports the OTP request without an error code; the
                        // flag stays set because verification still awaits the code.
                        jsBridgeHandler.onFirebaseOtpRequestResult()
                    }
                    is PhoneVerificationResult.AutoRetrievalTimeout -> {
                        println("Auto retrieval timeout after ${result.timeoutMillis} ms")
                    }

                    is PhoneVerificationResult.OtpSubmitted -> {
                        println("Otp submitted, waiting for verification result")
                    }
                    is PhoneVerificationResult.VerificationSuccess -> {
                        isVerificationInProgress = false
                        jsBridgeHandler.onFirebaseVerificationSuccess(result.idToken)
                    }
                    is PhoneVerificationResult.VerificationFailed -> {
                        isVerificationInProgress = false
                        jsBridgeHandler.onFirebaseVerificationFailure(result.code, result.message)
                    }
                    is PhoneVerificationResult.OtpResultError -> {
                        // Reported on the same OTP-request channel as the busy error, and clearing
                        // the flag lets a new start through.
                        isVerificationInProgress = false
                        jsBridgeHandler.onFirebaseOtpRequestResult(result.code, result.message)
                    }
                }
            },
        )
    }

    fun submitOtp(otp: String) {
        // Results come through this call's own callback, not the start callback; the in-progress
        // flag is not checked before submitting.
        provider.submitOtp(otp) { result ->
            when (result) {
                is PhoneVerificationResult.VerificationSuccess -> {
                    isVerificationInProgress = false
                    jsBridgeHandler.onFirebaseVerificationSuccess(result.idToken)
                }
                is PhoneVerificationResult.VerificationFailed -> {
                    isVerificationInProgress = false
                    jsBridgeHandler.onFirebaseVerificationFailure(result.code, result.message)
                }
                // Other results are ignored here
                else -> { }
            }
        }
    }

    /**
     * The interface's default cancel is empty, so resetting the flag is the only effect certain
     * for every provider.
     */
    fun cancelVerification() {
        isVerificationInProgress = false
        provider.cancelVerification()
    }
}
