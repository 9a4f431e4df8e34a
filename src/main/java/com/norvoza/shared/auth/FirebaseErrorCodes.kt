/*
 * String error codes for native phone-verification failures; the manager sends the SDK-error code
 * to the JS bridge when a verification is already running.
 */
package com.norvoza.shared.auth

object FirebaseErrorCodes {

    const val FIREBASE_ERROR_CODE_INVALID_PHONE_NUMBER = "native_firebase_invalid_phone_number"
    const val FIREBASE_ERROR_CODE_QUOTA_EXCEEDED = "native_firebase_quota_exceeded"
    const val FIREBASE_ERROR_CODE_PLAY_INTEGRITY_FAILED =
        "native_firebase_play_integrity_failed"
        const val FIREBASE_ERROR_CODE_SDK_ERROR = "native_firebase_sdk_error"
}
