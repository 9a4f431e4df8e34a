/*
 * Holds string constants naming phone-verification, signup PIN, signup-verified and disable-back
 * events.
 */
package com.norvoza.util

object CredentialsReceptor {
    const val EVENT_PHONE_NUMBER_VERIFIED = "phone_number_verified"
    const val EVENT_SIGNUP_PIN_SENT = "signup_pin_sent"
    const val EVENT_SIGNUP_VERIFIED = "signup_verified"
    const val EVENT_DISABLE_BACK = "disable_back"
}
