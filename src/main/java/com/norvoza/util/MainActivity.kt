/*
 * Holds string constants only, with no state or behaviour. The names group them into tab keys,
 * bundle extras and receiver actions with their extra keys. The value styles vary, so a value
 * can't be read from its name.
 */
package com.norvoza.util

object MainActivity {
    /**
     * Bundle key under which a tab value such as TAB_CONTACTS is stored.
     */
    const val MAIN_SCREEN_SELECTED_TAB = "main_screen_selected_tab"
    const val TAB_CONTACTS = "tab_contacts"

    const val BUNDLE_SEND_OPEN_EVENT = "sendOpenEvent"
    const val SHOW_PUSH_DIALOG = "action_show_push_dialog"
    const val PUSH_DIALOG_TEXT = "pushDialogText"

    const val BUNDLE_OPEN_SELECTED_TAB = "bundle_open_selected_tab"
    /**
     * The value is camelCase, unlike the snake_case values just above.
     */
    const val BUNDLE_OPEN_CREDENTIALS_MANAGER = "openCredentialsManager"

    /**
     * A flag used in the Dialer to set the selected tab to 'Keypad'
     * passed when opening the dialer externally with an already existing number to dial.
     */
    const val SHOW_DIALER = "isFromDeepLink"

    /**
     * The RECEIVER_ACTION values are action names. The RECEIVER_BUNDLE_KEY values below are the
     * extra keys those actions carry.
     */
    const val RECEIVER_ACTION_LOG_OUT = "ACTION_LOG_OUT"
    const val RECEIVER_ACTION_SHOW_SUPPORT_FORM = "showSupportForm"
    const val RECEIVER_ACTION_UPDATE_BALANCE = "update_balance"
    const val RECEIVER_ACTION_UPDATES_FROM_IN_CALL_ACTIVITY = "ACTION_IN_CALL_UPDATES"
    /**
     * The value is shorter than the name: "needToBeVisibleInCallActivity".
     */
    const val RECEIVER_BUNDLE_KEY_NEED_TO_VISIBLE_IN_CALL_ACTIVITY_FLAG =
        "needToBeVisibleInCallActivity"
    const val RECEIVER_BUNDLE_KEY_SHOW_CALL_SUMMARY_FLAG =
        "showCallSummary"
    const val RECEIVER_BUNDLE_KEY_SHOW_DIALER_FLAG =
        "showDialerScreen"
    const val RECEIVER_BUNDLE_KEY_SHOW_CALL_SUMMARY_DATA_CALL_ID =
        "callSummaryDataCallId"
    const val RECEIVER_BUNDLE_KEY_SHOW_CONTACT_SUPPORT_DIALOG =
        "showContactSupportDialog"
    /**
     * An extra key whose value is the error code for the contact-support dialog keyed just above.
     */
    const val RECEIVER_BUNDLE_KEY_SHOW_CONTACT_SUPPORT_DIALOG_PARAM_ERROR_CODE =
        "showContactSupportDialogParamErrorCode"
    const val RECEIVER_BUNDLE_KEY_SHOW_SUPPORT_MESSAGE =
        "showSupportMessage"

    const val RECEIVER_BUNDLE_KEY_SHOW_SLOW_INTERNET_DIALOG =
        "showSlowInternetDialog"
    /**
     * Action and extra-key pair for passing on an AppsFlyer deep link result.
     */
    const val RECEIVER_ACTION_UPDATES_FROM_APPSFLYER_DEEPLINK_RESULT =
        "ACTION_APPSFLYER_DEEPLINK_RESULT_UPDATE"
    const val RECEIVER_BUNDLE_KEY_APPSFLYER_DEEPLINK_RESULT_UPDATE =
        "keyAppsflyerDeeplinkResultUpdate"


}
