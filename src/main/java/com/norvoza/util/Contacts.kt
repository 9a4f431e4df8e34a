/*
 * String keys for passing a phone number, missed-call flag, rates and contact.
 */
package com.norvoza.util

object Contacts {
    const val PHONE_NUMBER = "phone_number"
    const val IS_MISSED_CALL = "is_missed_call"

    const val RATES_PER_MIN = "RATES_PER_MIN"
    const val CONTACT = "CONTACT"
}
