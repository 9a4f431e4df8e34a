/*
 * Argument keys for passing a contact, its phone and country details, call rates and PSTN session
 * state between screens.
 */
package com.norvoza.core.constants

object Contacts {
    const val ARGS_IS_PSTN_FLOW = "args_is_pstn_flow"
    const val CURRENT_PSTN_SESSION = "current_pstn_session"
    const val CONTACT_NAME = "contact_name"
    const val PHONE_NUMBER = "phone_number"
    const val COUNTRY_DOMAIN_MODEL = "country_domain_model"
    const val IS_MISSED_CALL = "is_missed_call"
    const val CONTACT = "CONTACT"
    const val RATES_PER_MIN = "RATES_PER_MIN"
}
