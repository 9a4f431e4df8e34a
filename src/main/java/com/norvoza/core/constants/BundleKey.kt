/*
 * Keys for fragment result exchanges, each pairing a request key with its result keys, plus
 * integer codes that identify activity results.
 */
package com.norvoza.core.constants

object BundleKey {
    const val REQUEST_KEY_COUNTRY_PICKER = "country_picker_request_key"
    const val RESULT_KEY_COUNTRY_PICKER = "country_picker_result_key"
    /**
     * The integer result codes 1, 2, 10 and 11 are plain values, so any new code must differ from
     * all of them.
     */
    const val RESULT_ACTIVITY_OPEN_CONTACTS = 11
    const val RESULT_ACTIVITY_CONTACT_DETAIL = 1
    const val RESULT_ACTIVITY_WEB_VIEW_HOST = 2
    const val RESULT_SHARE_CREDITS = 10

    const val REQUEST_KEY_CONTACT_SELECTOR = "contact_selector_request_key"
    const val RESULT_KEY_CONTACT_NAME = "contact_name_result_key"
    const val RESULT_KEY_PHONE_NUMBER = "phone_number_result_key"

    // INTERNATIONAL SMART CALL
    const val REQUEST_KEY_SMART_CALL_PERMISSION = "international_smart_call_permission_key"
    const val RESULT_KEY_SMART_CALL_PERMISSION = "international_smart_call_permission_result_key"
}
