/*
 * Activity result codes as Ints, plus the request and result keys for the country picker.
 */
package com.norvoza.util

object BundleKey {
    const val RESULT_ACTIVITY_CONTACT_DETAIL = 1
    const val RESULT_ACTIVITY_WEB_VIEW_HOST = 2
    const val REQUEST_KEY_COUNTRY_PICKER = "country_picker_request_key"
    const val RESULT_KEY_COUNTRY_PICKER = "country_picker_result_key"
}
