package com.norvoza.data.local.sharedprefs

/**
 * Renaming a key leaves the values stored under the old name unread.
 */
object PreferencesConstants {
    const val DEFAULT_VALUE = ""
    const val COUNTRY = "country"
    const val SUCCESSFUL_CALL = "successful_call"

    /**
     * Keys for persisting the state of an ongoing PSTN call.
     */
    const val PSTN_CALL_PHONE_NUMBER = "pstn_call_phone_number"
    const val PSTN_CALL_CONTACT_NAME = "pstn_call_contact_name"
}
