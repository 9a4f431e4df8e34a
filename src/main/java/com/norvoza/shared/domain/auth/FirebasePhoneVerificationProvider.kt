/*
 * Drives Firebase phone-number sign-in for an Activity and reports each stage to the caller as a
 * PhoneVerificationResult. startVerification stores the caller's callback and asks
 * PhoneAuthProvider to send an SMS. The SDK answers through verificationCallbacks, whose
 * onCodeSent saves the verification ID and resend token that later calls depend on. submitOtp
 * combines a typed code with that saved ID into a credential, signs in, and returns a
 * force-refreshed ID token; automatic SMS retrieval takes the same sign-in path inside
 * onVerificationCompleted. Errors become string codes through mapErrorToCodeAndMessage, and
 * cancelVerification silences further SDK events by dropping the stored callback.
 */
package com.norvoza.shared.domain.auth

import android.app.Activity
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthWebException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.norvoza.shared.auth.FirebasePhoneVerificationProviderInterface
import com.norvoza.shared.auth.PhoneVerificationResult
import java.util.concurrent.TimeUnit

/**
 * Each field is overwritten by the newest request, so overlapping verification flows share one
 * verification ID, resend token, timeout and callback.
 */
class FirebasePhoneVerificationProvider(
    private val activity: Activity,
    private val firebaseAuth: FirebaseAuth
) : FirebasePhoneVerificationProviderInterface {

    /**
     * Set only in onCodeSent, so it stays null until the first SMS has been sent, and submitOtp
     * fails at once before that.
     */
    private var verificationId: String? = null
    /**
     * Saved by onCodeSent and passed back on the next startVerification, so Firebase treats that
     * call as a resend.
     */
    private var resendToken: PhoneAuthProvider.ForceResendingToken? = null
    /**
     * Kept in milliseconds for CodeSent and AutoRetrievalTimeout; startVerification overwrites it,
     * so a timeOut of 30 gives 30000.
     */
    private var timeoutMillis: Long = 60_000L // Default timeout for OTP

    /**
     * Target for every SDK-driven event; after cancelVerification it is null and the safe calls
     * discard those events.
     */
    private var currentCallback: ((PhoneVerificationResult) -> Unit)? = null

    override fun startVerification(
        phoneNumber: String,
        timeOut: Long,
        callback: (PhoneVerificationResult) -> Unit
    ) {
        currentCallback = callback
        // timeOut is in seconds, the same unit passed to setTimeout below.
        timeoutMillis = TimeUnit.SECONDS.toMillis(timeOut)

        val optionsBuilder = PhoneAuthOptions.newBuilder(firebaseAuth)
            .setPhoneNumber(phoneNumber)
            .setTimeout(timeOut, TimeUnit.SECONDS)
            .setActivity(activity)
            .setCallbacks(verificationCallbacks)

        // Reuse the resend token from a previous request, if any.
        resendToken?.let { token ->
            optionsBuilder.setForceResendingToken(token)
        }

        val options = optionsBuilder.build()
        // Returns immediately; progress arrives later through verificationCallbacks.
        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    override fun submitOtp(otp: String, callback: (PhoneVerificationResult) -> Unit) {
        val storedVerificationId = verificationId
        if (storedVerificationId == null) {
            callback(
                PhoneVerificationResult.VerificationFailed(
                code = "native_firebase_sdk_error",
                message = "Verification ID is missing. Cannot verify OTP."
            ))
            return
        }

        // Pairs the user's code with the saved ID; a wrong code only shows up when the sign-in
        // below fails.
        val credential = PhoneAuthProvider.getCredential(storedVerificationId, otp)

        // Sign in with the credential directly.
        firebaseAuth.signInWithCredential(credential)
            .addOnSuccessListener { authResult ->
                authResult.user?.getIdToken(true)?.addOnSuccessListener { tokenResult ->
                    tokenResult.token?.let { firebaseIdToken ->
                        callback(PhoneVerificationResult.VerificationSuccess(firebaseIdToken))
                    } ?: callback(
                        PhoneVerificationResult.VerificationFailed(
                            code = "native_firebase_sdk_error",
                            message = "Token is null"
                        )
                    )
                }?.addOnFailureListener { e ->
                    callback(
                        PhoneVerificationResult.VerificationFailed(
                        code = "native_firebase_sdk_error",
                        message = e.localizedMessage
                    ))
                }
            }
            .addOnFailureListener { e ->
                callback(
                    PhoneVerificationResult.VerificationFailed(
                    code = "native_firebase_sdk_error",
                    message = e.localizedMessage
                ))
            }
        // Runs synchronously right after sign-in starts, so the caller sees OtpSubmitted before
        // the success or failure result. All of these results go to the callback given here rather
        // than to currentCallback.
        callback(PhoneVerificationResult.OtpSubmitted)
    }

    override fun cancelVerification() {
        // Only drops the stored callback, so later SDK events are ignored; results of an in-flight
        // submitOtp still reach their own callback.
        currentCallback = null
    }

    /**
     * All handlers report to whatever currentCallback holds when the event fires, not to the
     * callback that was active when the request began.
     */
    private val verificationCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        // Fires when Firebase confirms the number without a typed code; success matches submitOtp,
        // but failures are reported as OtpResultError with a mapped code.
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            // Auto-retrieval happened, sign in directly
            firebaseAuth.signInWithCredential(credential)
                .addOnSuccessListener { authResult ->
                    authResult.user?.getIdToken(true)?.addOnSuccessListener { tokenResult ->
                        tokenResult.token?.let { firebaseIdToken ->
                            currentCallback?.invoke(PhoneVerificationResult.VerificationSuccess(firebaseIdToken))
                        } ?: run {
                            // A null token yields the generic code with no message.
                            currentCallback?.invoke(
                                PhoneVerificationResult.OtpResultError(
                                "native_firebase_sdk_error"
                            ))
                        }
                    }?.addOnFailureListener { e ->
                        val (code, msg) = mapErrorToCodeAndMessage(e)
                        currentCallback?.invoke(
                            PhoneVerificationResult.OtpResultError(
                            code,
                            msg
                        ))
                    }
                }
                .addOnFailureListener { e ->
                    val (code, msg) = mapErrorToCodeAndMessage(e)
                    currentCallback?.invoke(
                        PhoneVerificationResult.OtpResultError(
                        code = code,
                        message = msg
                    ))
                }
        }

        // For example, a FirebaseTooManyRequestsException arrives as OtpResultError with code
        // native_firebase_quota_exceeded.
        override fun onVerificationFailed(e: FirebaseException) {
            val (code, msg) = mapErrorToCodeAndMessage(e)
            currentCallback?.invoke(
                PhoneVerificationResult.OtpResultError(
                code = code,
                message = msg
            ))
        }

        override fun onCodeSent(
            verificationId: String,
            token: PhoneAuthProvider.ForceResendingToken
        ) {
            // Qualified because the parameter shadows the field of the same name.
            this@FirebasePhoneVerificationProvider.verificationId = verificationId
            resendToken = token
            // Reports timeoutMillis, the timeout passed to the latest startVerification.
            currentCallback?.invoke(PhoneVerificationResult.CodeSent(timeoutMillis))
        }

        // The verificationId argument is not stored; the field set by onCodeSent is left
        // unchanged, so submitOtp still has an ID after this event.
        override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
            currentCallback?.invoke(PhoneVerificationResult.AutoRetrievalTimeout(timeoutMillis))
        }
    }

    /**
     * Types are checked in order and the first match wins; only the exception type picks the code,
     * and the message is always localizedMessage, which may be null.
     */
    private fun mapErrorToCodeAndMessage(e: Exception): Pair<String, String?> {
        return when (e) {
            is FirebaseAuthInvalidCredentialsException -> "native_firebase_invalid_phone_number" to e.localizedMessage
            is FirebaseTooManyRequestsException -> "native_firebase_quota_exceeded" to e.localizedMessage
            is FirebaseAuthWebException -> "native_firebase_play_integrity_failed" to e.localizedMessage
            else -> "native_firebase_sdk_error" to e.localizedMessage
        }
    }
}
