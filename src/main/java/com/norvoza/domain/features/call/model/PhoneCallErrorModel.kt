/*
 * Turns a failed call's SIP status into what an error alert shows. from() maps a raw response code
 * to a SipStatus. The extension functions then read sipStatus to pick a localized title and
 * message from resources, an action, and the action button's label and visibility; the no-credit
 * message also reads userHasFreeMinutes. getActionButtonText and isActionButtonVisible both derive
 * from getAction, so changing an action mapping changes both of them. None of these functions read
 * errorCode.
 */
package com.norvoza.domain.features.call.model

import android.annotation.SuppressLint
import android.content.Context
import com.norvoza.R
import java.util.Locale

data class PhoneCallErrorModel(
        val errorCode: Int, val sipStatus: SipStatus, val userHasFreeMinutes: Boolean
) {
    companion object {
        // Maps a SIP response status code to a SipStatus
        fun from(status: Int): SipStatus {
            // Several codes share a category: 404 and 484 both give INVALID_NUMBER, and 403 and
            // 488 both give CALL_FAILED. Any code not listed, such as 500, falls to OTHER.
            return when (status) {
                400 -> SipStatus.UNREACHABLE
                402 -> SipStatus.NO_CREDIT
                403 -> SipStatus.CALL_FAILED
                404 -> SipStatus.INVALID_NUMBER
                408 -> SipStatus.INVALID_CONNECTION
                484 -> SipStatus.INVALID_NUMBER
                480 -> SipStatus.UNREACHABLE_WITH_SUPPORT
                486 -> SipStatus.BUSY
                488 -> SipStatus.CALL_FAILED
                412 -> SipStatus.PRECONDITION_FAILED
                else -> SipStatus.OTHER
            }
        }

        /**
         * The lint suppression covers the String.format call below, which passes
         * Locale.getDefault() explicitly.
         */
        @SuppressLint("DefaultLocale")
        fun PhoneCallErrorModel.getMessage(
            context: Context
        ): String {
            // This when has no else and covers every SipStatus, as do getTitle and getAction, so
            // adding an enum value forces a new case in all three.
            return when (sipStatus) {
                SipStatus.INVALID_NUMBER -> context.resources.getString(R.string.sip_err_message_invalid_number)
                SipStatus.NO_CREDIT -> when {
                    // Only the no-credit message depends on userHasFreeMinutes: when it is true,
                    // the trial-minutes text is appended after a blank line, giving "<no credit
                    // text>\n\n<trial text>".
                    userHasFreeMinutes -> {
                        val message = context.resources.getString(R.string.sip_err_message_no_credit)
                        val messageTrialMinutes =
                                context.resources.getString(R.string.sip_err_message_trial_minutes)
                        String.format(Locale.getDefault(), "%s\n\n%s", message, messageTrialMinutes)
                    }

                    else -> context.resources.getString(R.string.sip_err_message_no_credit)
                }

                // UNREACHABLE and OTHER share the general message.
                SipStatus.UNREACHABLE -> context.resources.getString(R.string.sip_err_general)
                SipStatus.UNREACHABLE_WITH_SUPPORT -> context.resources.getString(R.string.sip_err_message_temporarily_unreachable_update)
                SipStatus.INVALID_CONNECTION -> context.resources.getString(R.string.sip_err_message_invalid_connection)
                SipStatus.BUSY -> context.resources.getString(R.string.sip_err_message_busy)
                SipStatus.PRECONDITION_FAILED -> context.resources.getString(R.string.sip_err_message_negative_margin)
                SipStatus.CALL_FAILED -> context.resources.getString(R.string.sip_err_message_call_failed)
                SipStatus.OTHER -> context.resources.getString(R.string.sip_err_general)
            }
        }

        fun PhoneCallErrorModel.getTitle(context: Context): String {
            return when (sipStatus) {
                SipStatus.NO_CREDIT -> context.resources.getString(R.string.sip_err_title_no_credit)
                SipStatus.INVALID_NUMBER -> context.resources.getString(R.string.sip_err_title_invalid_number)
                // UNREACHABLE, CALL_FAILED and OTHER all get the same call-failed title, although
                // their messages differ.
                SipStatus.UNREACHABLE -> context.resources.getString(R.string.sip_err_title_call_failed)
                SipStatus.UNREACHABLE_WITH_SUPPORT -> context.resources.getString(R.string.sip_err_title_temporarily_unreachable)
                SipStatus.INVALID_CONNECTION -> context.resources.getString(R.string.sip_err_title_invalid_connection)
                SipStatus.BUSY -> context.resources.getString(R.string.sip_err_title_busy)
                SipStatus.PRECONDITION_FAILED -> context.resources.getString(R.string.sip_err_title_negative_margin)
                SipStatus.CALL_FAILED -> context.resources.getString(R.string.sip_err_title_call_failed)
                SipStatus.OTHER -> context.resources.getString(R.string.sip_err_title_call_failed)
            }
        }

        /**
         * Only NO_CREDIT leads to recharge; INVALID_CONNECTION, PRECONDITION_FAILED and
         * CALL_FAILED lead to support; every other status gives no action.
         */
        fun PhoneCallErrorModel.getAction(): PhoneCallAlertAction {
            return when (sipStatus) {
                SipStatus.NO_CREDIT -> PhoneCallAlertAction.RECHARGE
                SipStatus.INVALID_NUMBER -> PhoneCallAlertAction.NO_ACTION
                SipStatus.UNREACHABLE -> PhoneCallAlertAction.NO_ACTION
                SipStatus.UNREACHABLE_WITH_SUPPORT -> PhoneCallAlertAction.NO_ACTION
                SipStatus.INVALID_CONNECTION -> PhoneCallAlertAction.SUPPORT
                SipStatus.BUSY -> PhoneCallAlertAction.NO_ACTION
                SipStatus.PRECONDITION_FAILED -> PhoneCallAlertAction.SUPPORT
                SipStatus.CALL_FAILED -> PhoneCallAlertAction.SUPPORT
                SipStatus.OTHER -> PhoneCallAlertAction.NO_ACTION
            }
        }

        fun PhoneCallErrorModel.getActionButtonText(context: Context): String {
            // Recharge and support get their own labels; NO_ACTION falls to the else branch and
            // gets the ok label.
            return when (this.getAction()) {
                PhoneCallAlertAction.RECHARGE -> context.resources.getString(R.string.call_recharge)
                PhoneCallAlertAction.SUPPORT -> context.resources.getString(R.string.contact_support_alert_button)
                else -> context.resources.getString(R.string.ok)
            }
        }

        /**
         * The button shows only for RECHARGE or SUPPORT, the same cases that get their own label
         * in getActionButtonText.
         */
        fun PhoneCallErrorModel.isActionButtonVisible(): Boolean {
            return when (this.getAction()) {
                PhoneCallAlertAction.RECHARGE -> true
                PhoneCallAlertAction.SUPPORT -> true
                PhoneCallAlertAction.NO_ACTION -> false
            }
        }
    }
}
