/*
 * Intent extra keys and broadcast action names that drive the main screen: which tab to open,
 * which dialogs to show (push, contact support, slow internet) and updates relayed from calls,
 * deep links, balance changes and logout.
 */
package com.norvoza.core.constants

object MainActivity {
    const val BUNDLE_SEND_OPEN_EVENT = "sendOpenEvent"
    const val TAB_CONTACTS = "tab_contacts"

    const val SHOW_PUSH_DIALOG = "action_show_push_dialog"

    const val BUNDLE_OPEN_CREDENTIALS_MANAGER = "openCredentialsManager"

    const val PUSH_DIALOG_TEXT = "pushDialogText"

    const val BUNDLE_OPEN_SELECTED_TAB = "bundle_open_selected_tab"

    const val MAIN_SCREEN_SELECTED_TAB = "main_screen_selected_tab"

    const val RECEIVER_SHOW_SUPPORT_MESSAGE = "showSupportMessage"

    const val RECEIVER_NEED_TO_VISIBLE_IN_CALL_ACTIVITY_FLAG =
        "needToBeVisibleInCallActivity"
    const val RECEIVER_ACTION_UPDATES_FROM_APPSFLYER_DEEPLINK_RESULT =
        "ACTION_APPSFLYER_DEEPLINK_RESULT_UPDATE"
    const val RECEIVER_APPSFLYER_DEEPLINK_RESULT_UPDATE =
        "keyAppsflyerDeeplinkResultUpdate"

    const val RECEIVER_SHOW_CALL_SUMMARY_FLAG = "showCallSummary"
    const val RECEIVER_SHOW_CALL_SUMMARY_DATA_CALL_ID = "callSummaryDataCallId"

    const val RECEIVER_SHOW_DIALER_FLAG = "showDialerScreen"

    /**
     * In-call and PSTN call updates use separate action strings, so a receiver can tell the two
     * sources apart.
     */
    const val RECEIVER_ACTION_UPDATES_FROM_IN_CALL_ACTIVITY = "ACTION_IN_CALL_UPDATES"
    const val RECEIVER_ACTION_UPDATES_FROM_PSTN_CALL_ACTIVITY = "ACTION_PSTN_CALL_UPDATES"
    /**
     * The stored string is "isFromDeepLink", not the constant's name, so senders and readers must
     * both use this constant.
     */
    const val SHOW_DIALER = "isFromDeepLink"
    const val RECEIVER_ACTION_UPDATE_BALANCE = "update_balance"
    const val RECEIVER_ACTION_LOG_OUT = "ACTION_LOG_OUT"

    const val RECEIVER_SHOW_CONTACT_SUPPORT_DIALOG = "showContactSupportDialog"
    const val RECEIVER_ACTION_SHOW_SUPPORT_FORM = "showSupportForm"
    const val RECEIVER_SHOW_CONTACT_SUPPORT_DIALOG_PARAM_ERROR_CODE = "showContactSupportDialogParamErrorCode"

    const val RECEIVER_SHOW_SLOW_INTERNET_DIALOG = "showSlowInternetDialog"
}
