/*
 * Builds and shows AlertDialogs from string resources: a list picker with a bold custom title, and
 * three fixed-message dialogs for purchase success, purchase failure and an invalid promo code.
 * Each result dialog is created and then configured in apply before show. Because those dialogs
 * cannot be cancelled, a button press is the only way to close them. Every button dismisses the
 * dialog first and then runs its callback, if one was given.
 */
package com.norvoza.core.extensions

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norvoza.R

fun Context.showMultipleChoiceDialog(
    title: String,
    items: Array<String>,
    onItemSelected: (Int, String) -> Unit
) {
    val textView = TextView(this)
    // These padding values are raw pixels, so the spacing changes with screen density.
    textView.setPadding(50, 50, 50, 0)
    textView.setTypeface(null, Typeface.BOLD)
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    textView.setTextColor(ContextCompat.getColor(this, R.color.black))
    textView.text = title

    // A tap on a list item closes the dialog and passes the tapped index along with its label,
    // items[which].
    AlertDialog.Builder(this)
        .setCustomTitle(textView)
        .setItems(items) { _, which ->
            onItemSelected(which, items[which])
        }
        .show()
}

fun Context.showSuccessfulPurchaseDialog(onOkClicked: () -> Unit) {
    AlertDialog.Builder(this).create().apply {
        setTitle(resources.getString(R.string.credits_purchase_title))
        // Non-cancelable means back presses and outside touches do not close the dialog.
        setCancelable(false)
        setMessage(getString(R.string.credits_purchase_message))
        setButton(
            DialogInterface.BUTTON_POSITIVE,
            resources.getString(R.string.ok)
        ) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
            onOkClicked()
        }
        show()
    }
}

fun Context.showFailedPurchaseDialog(onOkClicked: () -> Unit, onSupportClicked: () -> Unit) {
    AlertDialog.Builder(this).create().apply {
        setTitle(resources.getString(R.string.error))
        setCancelable(false)
        setMessage(getString(R.string.error_transaction_failed))

        // Failure offers two paths. The negative button leads to support and the positive button
        // acknowledges, and each dismisses before its callback runs.
        setButton(
            DialogInterface.BUTTON_NEGATIVE,
            resources.getString(R.string.contact_support_alert_button)
        ) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
            onSupportClicked()
        }
        setButton(
            DialogInterface.BUTTON_POSITIVE,
            resources.getString(R.string.ok)
        ) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
            onOkClicked()
        }
        show()
    }
}

fun Context.showInvalidPromoCodeDialog() {
    AlertDialog.Builder(this).create().apply {
        setTitle(resources.getString(R.string.error))
        setCancelable(false)
        setMessage(getString(R.string.error_invalid_promocode))
        // This button only dismisses the dialog. No callback runs when it is pressed.
        setButton(
            DialogInterface.BUTTON_NEUTRAL,
            resources.getString(R.string.ok)
        ) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
        }
        show()
    }
}
