/*
 * Shows a non-cancelable alert for a failed SIP call and reports the user's button choice back to
 * the caller. The raw SIP code is first turned into a SipStatus by from. The dialog then takes its
 * title, message and button set from that status through three exhaustive mappings. Every button
 * press ends in OnActionPerformed.onActionSelected, and userHasFreeMinutes only changes the
 * no-credit message.
 */
package com.norvoza.ui.dialogs

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.norvoza.R
import com.norvoza.core.constants.SIP_STATUS_NO_CREDIT_CODE

/**
 * Holds everything needed to build the dialog; nothing is built until show is called.
 */
class PhoneCallAlertDialog(private val context: Context,
                           private val userHasFreeMinutes: Boolean,
                           private val status: SipStatus,
                           private val callback: OnActionPerformed) {

    /**
     * Which extra button the dialog offers; NO_ACTION is also what the plain OK button reports.
     */
    enum class AlertAction {
        RECHARGE,
        SUPPORT,
        NO_ACTION
    }

    /**
     * Categories of call failure; each one selects a title, a message and an AlertAction below.
     */
    enum class SipStatus {
        NO_CREDIT,
        CALL_FAILED,
        INVALID_NUMBER,
        INVALID_CONNECTION,
        UNREACHABLE,
        BUSY,
        PRECONDITION_FAILED,
        OTHER
    }

    companion object {
        /**
         * Maps a SIP response code to a category: for example 480 gives UNREACHABLE and 404 gives
         * INVALID_NUMBER, while any unlisted code, such as 503, gives OTHER.
         */
        fun from(status: Int): SipStatus {
            return when (status) {
                400, 480      -> SipStatus.UNREACHABLE
                486           -> SipStatus.BUSY
                408           -> SipStatus.INVALID_CONNECTION
                412           -> SipStatus.PRECONDITION_FAILED
                404, 484      -> SipStatus.INVALID_NUMBER
                SIP_STATUS_NO_CREDIT_CODE -> SipStatus.NO_CREDIT
                403, 488      -> SipStatus.CALL_FAILED
                else          -> SipStatus.OTHER
            }
        }
    }

    /**
     * Builds a fresh dialog on every call, so calling it twice shows two separate dialogs.
     */
    fun show() {
        createDialog(context).show()
    }

    private fun createDialog(context: Context): Dialog {
        // Not cancelable, so back presses and outside taps don't close it; it closes through its
        // buttons, each of which reports an action.
        val alertDialog = AlertDialog.Builder(context)
            .setTitle(getTitle(status))
            .setMessage(getMessage(status, userHasFreeMinutes))
            .setCancelable(false)

        // Every branch adds a positive button for the status's action, and RECHARGE and SUPPORT
        // also add a negative OK that reports NO_ACTION, so declining never triggers recharge or
        // support.
        when (getAction(status)) {
            AlertAction.NO_ACTION -> {
                alertDialog.setPositiveButton(android.R.string.ok) { _, _ -> setAction(AlertAction.NO_ACTION) }
            }
            AlertAction.RECHARGE -> {
                alertDialog.setPositiveButton(R.string.call_recharge) { _, _ -> setAction(AlertAction.RECHARGE) }
                alertDialog.setNegativeButton(android.R.string.ok) { _, _ -> setAction(AlertAction.NO_ACTION) }
            }
            AlertAction.SUPPORT -> {
                alertDialog.setPositiveButton(R.string.contact_support_alert_button) { _, _ -> setAction(AlertAction.SUPPORT) }
                alertDialog.setNegativeButton(android.R.string.ok) { _, _ -> setAction(AlertAction.NO_ACTION) }
            }
        }
        return alertDialog.create()
    }

    private fun getStringResource(localizationKey: Int): String {
        return context.resources.getString(localizationKey)
    }

    private fun getTitle(status: SipStatus): String {
        // This when over the enum has no else, so a new SipStatus value fails compilation here, in
        // getMessage and in getAction until each one maps it.
        val title = when(status) {
            SipStatus.INVALID_NUMBER -> R.string.sip_err_title_invalid_number
            SipStatus.CALL_FAILED -> R.string.sip_err_title_call_failed
            // UNREACHABLE and OTHER reuse the call-failed title but get the general message and no
            // support button.
            SipStatus.UNREACHABLE, SipStatus.OTHER -> R.string.sip_err_title_call_failed
            SipStatus.NO_CREDIT -> R.string.sip_err_title_no_credit
            SipStatus.BUSY -> R.string.sip_err_title_busy
            SipStatus.INVALID_CONNECTION -> R.string.sip_err_title_invalid_connection
            SipStatus.PRECONDITION_FAILED -> R.string.sip_err_title_negative_margin
        }
        return getStringResource(title)
    }

    private fun getMessage(status: SipStatus, userHasFreeMinutes: Boolean): String {
        val message = when(status) {
            SipStatus.CALL_FAILED -> R.string.sip_err_message_call_failed
            SipStatus.UNREACHABLE,
            SipStatus.OTHER -> R.string.sip_err_general

            SipStatus.NO_CREDIT -> {
                // Returns early with both strings joined by a blank line, skipping the
                // single-resource lookup at the end.
                if (userHasFreeMinutes) {
                    return String.format(
                        "%s\n\n%s",
                        context.resources.getString(R.string.sip_err_message_no_credit),
                        context.resources.getString(R.string.sip_err_message_trial_minutes)
                    )
                }

                R.string.sip_err_message_no_credit
            }

            SipStatus.INVALID_NUMBER -> R.string.sip_err_message_invalid_number
            SipStatus.BUSY -> R.string.sip_err_message_busy
            SipStatus.INVALID_CONNECTION -> R.string.sip_err_message_invalid_connection
            SipStatus.PRECONDITION_FAILED -> R.string.sip_err_message_negative_margin
        }
        return context.resources.getString(message)
    }

    private fun getAction(status: SipStatus): AlertAction {
        // NO_CREDIT offers recharge; CALL_FAILED, INVALID_CONNECTION and PRECONDITION_FAILED offer
        // support; the rest get only OK.
        return when(status) {
            SipStatus.INVALID_NUMBER -> AlertAction.NO_ACTION
            SipStatus.CALL_FAILED -> AlertAction.SUPPORT
            SipStatus.UNREACHABLE, SipStatus.OTHER -> AlertAction.NO_ACTION
            SipStatus.NO_CREDIT -> AlertAction.RECHARGE
            SipStatus.BUSY -> AlertAction.NO_ACTION
            SipStatus.INVALID_CONNECTION -> AlertAction.SUPPORT
            SipStatus.PRECONDITION_FAILED -> AlertAction.SUPPORT
        }
    }

    /**
     * Runs from the button click listeners and forwards the choice to the caller's callback.
     */
    private fun setAction(action: AlertAction) {
        callback.onActionSelected(action)
    }

    interface OnActionPerformed {
        fun onActionSelected(action: AlertAction)
    }
}
