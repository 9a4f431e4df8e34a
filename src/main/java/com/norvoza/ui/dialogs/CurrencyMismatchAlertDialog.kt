package com.norvoza.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norvoza.R
import com.norvoza.data.local.sharedprefs.Preferences

/**
 * The class is responsible for showing the user alert dialog containing information about
 * currency mismatch and context-sensitive suggestions concerning the problem at hand.
 * @constructor Creates the CurrencyMismatchAlertDialog and passing it the necessary information.
 * @param context The activity context.
 * @param allowWebPurchase Whether web payment method is available in this instance.
 * @param retryListener The callback for retry button.
 */
class CurrencyMismatchAlertDialog(
        private val context: Context,
        private val allowWebPurchase: Boolean,
        private val retryListener: OnRetryListener
) {
    private val pref: Preferences = Preferences(context)

    /**
     * Builds and shows CurrencyMismatchAlertDialog.
     * @param googlePlayCurrency Currency ISO code in string format registered on the user's Google Play account.
     */
    fun show(googlePlayCurrency: String) {
        val dialog = createDialog(context, googlePlayCurrency)
        dialog.show()
    }

    /**
     * Builds the alert dialog.
     * @param context The activity context.
     * @param googlePlayCurrency Currency ISO code in string format registered on the user's Google Play account.
     */
    private fun createDialog(context: Context, googlePlayCurrency: String): Dialog {
        // The dialog cannot be dismissed with back or an outside touch, so the user must pick one
        // of the buttons.
        val alertBuilder = AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(getMessage(googlePlayCurrency))
                .setCancelable(false)

        // TextUtils.isEmpty treats null and "" alike, so either gets Close plus Try again.
        // getMessage checks only for null, so "" still reaches the mismatch text with an empty
        // currency code.
        if (TextUtils.isEmpty(pref.userCurrency)) {
            alertBuilder.setNegativeButton(R.string.close) { dialog, _ -> dialog.dismiss() }
            alertBuilder.setPositiveButton(R.string.try_again) { dialog, _ ->
                dialog.dismiss()
                retryListener.retry()
            }
        } else {
            // A user currency is set here. With web purchase allowed only a Close button is shown,
            // otherwise Close and Contact support.
            if (allowWebPurchase) {
                alertBuilder.setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
            } else {
                alertBuilder.setNegativeButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                alertBuilder.setPositiveButton(R.string.contact_support_alert_button) { dialog, _ ->
                    dialog.dismiss()
                    // Uses the application context and a local broadcast, so only receivers in
                    // this process registered for "showSupportForm" react.
                    LocalBroadcastManager.getInstance(context.applicationContext)
                            .sendBroadcast(Intent("showSupportForm"))
                }
            }
        }

        return alertBuilder.create()
    }

    /**
     * Creates a message containing info describing the problem.
     * @param googlePlayCurrency Currency ISO code in string format registered on the user's Google Play account.
     * @return The constructed alert dialog message.
     */
    private fun getMessage(googlePlayCurrency: String): String {
        val userCurrency = pref.userCurrency
        return if (userCurrency != null) {
            val message: String
            if (allowWebPurchase) {
                val webMessage = context.resources.getString(R.string.currency_mismatch_message_web_possible)
                // The web string takes three arguments: the Play currency, then the user currency
                // twice.
                message = String.format(webMessage, googlePlayCurrency,
                        userCurrency,
                        userCurrency)
            } else {
                val webMessage = context.resources.getString(R.string.currency_mismatch_message_no_web_possible)
                // The no-web string takes four arguments: the Play currency, the user currency
                // twice, then the Play currency again.
                message = String.format(webMessage, googlePlayCurrency,
                        userCurrency,
                        userCurrency,
                        googlePlayCurrency)
            }

            message
        } else {
            val message: String = context.resources.getString(R.string.error_credit_purchase)

            message
        }
    }

    /**
     * The callback for retry button.
     */
    interface OnRetryListener {

        fun retry()
    }
}
