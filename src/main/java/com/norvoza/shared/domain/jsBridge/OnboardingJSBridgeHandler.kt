/*
 * Adds two callable methods, registered at construction, that unpack positional arguments and pass
 * them to handlers supplied later through the setters. Calling either one before its handler is
 * set throws IllegalStateException out of callMethod. The three outgoing methods build parameter
 * maps that leave out null optional values, then send them through callJSMethod.
 */
package com.norvoza.shared.domain.jsBridge

class OnboardingJSBridgeHandler(
): JSBridgeHandler() {

    object Parameters {
        const val CAPABILITIES = "capabilities[]"
        const val NATIVE_FIREBASE_SUPPORTED = "native_firebase_supported"
    }

    object Methods {
        const val START_FIREBASE_VERIFICATION = "startFirebaseVerification"
        const val SUBMIT_FIREBASE_OTP = "submitFirebaseOtp"
    }

    object JSMethods {
        const val ON_FIREBASE_OTP_REQUEST_RESULT = "onFirebaseOtpRequestResult"
        const val ON_FIREBASE_VERIFICATION_FAILURE = "onFirebaseVerificationFailure"
        const val ON_FIREBASE_VERIFICATION_SUCCESS = "onFirebaseVerificationSuccess"
    }

    object JSParameters {
        const val ERROR_CODE = "errorCode"
        const val ERROR_MESSAGE = "errorMessage"
        const val ERROR = "error"
        const val JWT = "jwt"
    }

    private var _startFirebaseVerificationHandler: ((String, Long) -> Unit)? = null
    private var _submitFirebaseOtpHandler: ((String) -> Unit)? = null

    init {
        // Arguments of a missing or wrong type become "" and 0. For example, ["abc", 30.7] gives
        // ("abc", 30), because toLong truncates. A set handler returns a non-null Unit, so the
        // throw is reached only when the handler is null.
        registerMethod(Methods.START_FIREBASE_VERIFICATION) {
            _startFirebaseVerificationHandler?.invoke(
                it.getOrNull(0) as? String ?: "",
                (it.getOrNull(1) as? Number)?.toLong() ?: 0
            ) ?: throw IllegalStateException("Start Firebase Verification handler is not set")
        }
        registerMethod(Methods.SUBMIT_FIREBASE_OTP) {
            // Takes only the first argument and falls back to "" when it is absent or not a
            // String.
            _submitFirebaseOtpHandler?.invoke(it.getOrNull(0) as? String ?: "")
                ?: throw IllegalStateException("Submit Firebase OTP handler is not set")
        }
    }

    fun setStartFirebaseVerificationHandler(handler: (String, Long) -> Unit) {
        _startFirebaseVerificationHandler = handler
    }

    fun setSubmitFirebaseOtpHandler(handler: (String) -> Unit) {
        _submitFirebaseOtpHandler = handler
    }

    fun onFirebaseOtpRequestResult(
        errorCode: String? = null,
        errorMessage: String? = null
    ) {
        // When both arguments are null, the call goes out with an empty map.
        val parameters = mutableMapOf<String, Any>()
        errorCode?.let {
            parameters[JSParameters.ERROR_CODE] = it
        }
        errorMessage?.let {
            parameters[JSParameters.ERROR_MESSAGE] = it
        }
        callJSMethod(JSMethods.ON_FIREBASE_OTP_REQUEST_RESULT, parameters)
    }

    fun onFirebaseVerificationSuccess(jwt: String) {
        callJSMethod(
            JSMethods.ON_FIREBASE_VERIFICATION_SUCCESS,
            mapOf(JSParameters.JWT to jwt)
        )
    }

    fun onFirebaseVerificationFailure(
        errorCode: String,
        errorMessage: String? = null
    ) {
        // The error code is always sent, and the message is added only when it is non-null.
        val parameters = mutableMapOf<String, Any>(
            JSParameters.ERROR_CODE to errorCode
        )
        errorMessage?.let {
            parameters[JSParameters.ERROR_MESSAGE] = it
        }
        callJSMethod(JSMethods.ON_FIREBASE_VERIFICATION_FAILURE, parameters)
    }

}
