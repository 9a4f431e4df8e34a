/*
 * Builds and shows AlertDialogs from a Context. One is a list chooser with a custom bold title.
 * Three non-cancelable message dialogs cover a successful purchase, a failed purchase and an
 * invalid promo code. Their buttons dismiss the dialog before calling the caller's callback.
 */
package com.norvoza.extensions.view

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norvoza.R

fun Context.showMultipleChoiceDialog(title: String, items: Array<String>, onItemSelected: (Int, String) -> Unit) {
    val customTitle = TextView(this).apply {
        // These padding values are raw pixels, not dp.
        setPadding(50, 50, 50, 0)
        setTypeface(null, Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setTextColor(ContextCompat.getColor(this@showMultipleChoiceDialog, R.color.black))
        text = title
    }

    val builder = AlertDialog.Builder(this)
    builder.setCustomTitle(customTitle)
    // which is the tapped index into items, so tapping the second entry passes 1 and items[1].
    builder.setItems(items) { _, which ->
        onItemSelected(which, items[which])
    }
    builder.show()
}

fun Context.showSuccessfulPurchaseDialog(onOkClicked: () -> Unit) {
    // create() returns the dialog itself, so buttons are added with setButton and a button
    // constant.
    val builder = AlertDialog.Builder(this).create()
    builder.setTitle(resources.getString(R.string.credits_purchase_title))
    // Back presses and outside touches cannot close it, so OK is the only way out and onOkClicked
    // always runs on close.
    builder.setCancelable(false)
    builder.setMessage(getString(R.string.credits_purchase_message))
    builder.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok)
    ) { dialog, _ ->
        dialog.dismiss()
        onOkClicked()
    }
    builder.show()
}

fun Context.showFailedPurchaseDialog(onOkClicked: () -> Unit, onSupportClicked: () -> Unit) {
    val builder = AlertDialog.Builder(this).create()
    builder.setTitle(resources.getString(R.string.error))
    builder.setCancelable(false)
    builder.setMessage(getString(R.string.error_transaction_failed))

    builder.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.contact_support_alert_button)
    ) { dialog, _ ->
        dialog.dismiss()
        onSupportClicked()
    }
    builder.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok)
    ) { dialog, _ ->
        dialog.dismiss()
        onOkClicked()
    }
    builder.show()
}

fun Context.showInvalidPromoCodeDialog() {
    val builder = AlertDialog.Builder(this).create()
    builder.setTitle(resources.getString(R.string.error))
    builder.setCancelable(false)
    builder.setMessage(getString(R.string.error_invalid_promocode))

    // The neutral button only dismisses the dialog and reports nothing to the caller.
    builder.setButton(AlertDialog.BUTTON_NEUTRAL, resources.getString(R.string.ok)
    ) { dialog, _ ->
        dialog.dismiss()
    }
    builder.show()
}
