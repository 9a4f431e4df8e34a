/*
 * Event names exchanged with the credentials flow for verification, PIN sending and disabling back
 * navigation.
 */
package com.norvoza.core.constants

object CredentialsReceptor {
    // Event names
    const val EVENT_SIGNUP_VERIFIED = "signup_verified"
    const val EVENT_PHONE_NUMBER_VERIFIED = "phone_number_verified"
    const val EVENT_SIGNUP_PIN_SENT = "signup_pin_sent"
    const val EVENT_DISABLE_BACK = "disable_back"

}
