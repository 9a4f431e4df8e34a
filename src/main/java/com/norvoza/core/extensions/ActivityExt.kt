/*
 * Activity and Context extensions for dialogs, the app's sync account, window styling, keyboard,
 * clipboard and transitions. The dialog helpers post their work with runOnUiThread. Only the
 * slow-internet dialog keeps state, in the top-level dialog variable. It is set on creation and
 * cleared on dismiss or when the activity is finishing, so at most one such dialog exists at a
 * time across all activities.
 */
package com.norvoza.core.extensions

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.ActivityOptions
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.norvoza.R
import com.norvoza.ui.compose.theme.Talk360Theme

/**
 * Shared by every activity, and read or written only by showSlowInternetDialog.
 */
var dialog: AlertDialog? = null

/**
 * The positive button runs action, while the negative one only dismisses, so the caller hears
 * nothing on cancel.
 */
fun Context.showRationale(
    action: () -> Unit,
) {
    AlertDialog.Builder(this)
        .setMessage(getString(R.string.permission_rationale_01))
        .setPositiveButton(getString(R.string.ok)) { _, _ -> action() }
        .setNegativeButton(getString(android.R.string.cancel)) { dialog, _ -> dialog?.dismiss() }
        .show()
}

fun FragmentActivity.addAppAccount() {
    val account = Account("Talk360", "com.norvoza")
    val accountManager: AccountManager = AccountManager.get(this)

    // takeIf yields null when an account of this type already exists, and the safe call below then
    // skips everything, so repeated calls add nothing.
    accountManager.takeIf { checkIfAppAccountExists().not() }
        .apply {
            if (this?.addAccountExplicitly(account, null, null) == true) {
                ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, 1)
                ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true)
                // The period is in seconds, so 60 * 60 requests a contacts sync about once an
                // hour.
                ContentResolver.addPeriodicSync(
                    account, ContactsContract.AUTHORITY, Bundle(), (60 * 60).toLong()
                )
            }
        }
}

fun FragmentActivity.showSlowInternetDialog(message: String? = null) {
    this.runOnUiThread {
        // While `dialog` is non-null, later calls do nothing. Dismissing it, or skipping the
        // delayed show, sets it back to null.
        if (dialog == null) {
            dialog = AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(message ?: getString(R.string.slow_internet))
                .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    dialog = null
                }
                .setCancelable(true) // Outside tap dismissible
                .setOnDismissListener { dialog = null }
                .create()

            // The show is delayed 500 ms. If the activity started finishing meanwhile, the dialog
            // is dropped instead of being shown.
            Handler(mainLooper).postDelayed({
                if (!this.isFinishing) {
                    dialog?.show()
                } else {
                    dialog = null
                }
            }, 500)
        }
    }
}

/**
 * Matches on account type alone, so any account of this type counts, whatever its name.
 */
private fun FragmentActivity.checkIfAppAccountExists(): Boolean =
    AccountManager.get(this).accounts.any { it.type == "com.norvoza" }

/**
 * Wraps the Compose content in Talk360Theme so callers need not apply it themselves.
 */
fun ComponentActivity.compose(content: @Composable () -> Unit) {
    this.setContent {
        Talk360Theme {
            content()
        }
    }
}

fun FragmentActivity.displayOptionDialog(
    @StringRes positiveResId: Int,
    @StringRes negativeResId: Int,
    message: String,
    callback: (choice: Boolean) -> Unit,
) {
    this.runOnUiThread {
        // This local val shadows the top-level dialog, so these dialogs never block or clear the
        // slow-internet one.
        val dialog = AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(positiveResId) { dialog, _ ->
                callback(true)
                dialog.dismiss()
            }
            .setNegativeButton(negativeResId) { dialog, _ ->
                callback(false)
                dialog.dismiss()
            }
            .create()

        dialog.show()
    }
}

fun FragmentActivity.displayNoActionDialog(methodName: String) {
    this.runOnUiThread {
        val dialog: AlertDialog? = AlertDialog.Builder(this).create()
        dialog?.setCancelable(true)
        dialog?.setMessage("The javascript method $methodName was called")
        dialog?.setButton(DialogInterface.BUTTON_NEUTRAL, "OK") { dialogInterface, _ -> dialogInterface.dismiss() }
        dialog?.show()
    }
}

fun FragmentActivity.displaySendActionDialog(methodName: String, action: String, callback: () -> Unit) {
    this.runOnUiThread {
        val dialog: AlertDialog? = AlertDialog.Builder(this).create()
        dialog?.setCancelable(true)
        dialog?.setMessage("The javascript method $methodName was called")
        // Only a positive button is added. If the dialog is cancelled with the back press instead,
        // callback never runs.
        dialog?.setButton(DialogInterface.BUTTON_POSITIVE, "Send $action") { dialogInterface, _ ->
            callback()
            dialogInterface.dismiss()
        }
        dialog?.show()
    }
}

fun Activity.setStatusBarColor(@ColorRes colorRes: Int) {
    val window: Window = this.window
    // This flag is needed for statusBarColor to take effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(this, colorRes)
    val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
    // Always asks for dark status bar icons, whatever color was passed.
    windowInsetsController.isAppearanceLightStatusBars = true
}

fun Activity.hasContactPermission() = ActivityCompat.checkSelfPermission(
    this,
    Manifest.permission.READ_CONTACTS
) == PackageManager.PERMISSION_GRANTED

// Extension function to hide the keyboard
fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = this.currentFocus
    // With no focused view there is no window token to pass, so nothing is hidden.
    if (view != null) {
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun ComponentActivity.isActivityInForeground(): Boolean {
    // True only in RESUMED, the highest lifecycle state, so an activity that is started but paused
    // gives false.
    return this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}

fun Activity.copyToClipboard(label: String, text: String) {
    // If the service is not a ClipboardManager, the safe call leaves the clipboard untouched
    // without error.
    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val clipData = ClipData.newPlainText(label, text)
    clipboardManager?.setPrimaryClip(clipData)
}

fun Activity.animateStartActivity(intent: Intent) {
    // Fades the new activity in and the current one out in place of the default transition.
    startActivity(
        intent,
        ActivityOptions.makeCustomAnimation(
            this,
            R.anim.fade_in,   // Enter animation
            R.anim.fade_out   // Exit animation
        ).toBundle()
    )
}
