/*
 * Adds helpers to activities: dialogs, registering an app account with the contacts provider for
 * periodic sync, wrapping Compose content in the app theme, and small window, keyboard,
 * permission, lifecycle and clipboard utilities. The slow-internet dialog keeps its state in the
 * top-level dialog field, which every activity shares, so a call made while one dialog is pending
 * or showing does nothing. addAppAccount calls the private checkIfAppAccountExists first so the
 * account is not added twice. The option, no-action and send-action dialogs and the slow-internet
 * dialog are built inside runOnUiThread, so callers may use them from background threads.
 */
package com.norvoza.extensions.view

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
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
 * Shared by every activity. While it is non-null, showSlowInternetDialog does nothing, so only one
 * slow-internet dialog exists at a time. It is set back to null when the dialog is dismissed or is
 * never shown.
 */
var dialog: AlertDialog? = null

/**
 * Shows the shared permission rationale text. action runs only on the positive button, and cancel
 * just dismisses. Unlike the helpers below, the dialog is not posted to the UI thread, so this
 * must be called on it.
 */
fun Context.showRationale(action: () -> Unit) {
    AlertDialog.Builder(this)
        .setMessage(getString(R.string.permission_rationale_01))
        .setPositiveButton(getString(R.string.ok)) { _, _ ->
            action.invoke()
        }.setNegativeButton(getString(android.R.string.cancel)) { dialog, _ ->
            dialog?.dismiss()
        }
        .show()
}

fun FragmentActivity.addAppAccount() {
    //Add the account
    val dummyAccount = Account("Talk360", "com.norvoza")
    // Skipped when any account of the app's type already exists, so repeated calls add no
    // duplicates.
    if (!checkIfAppAccountExists(this)) {
        val am = AccountManager.get(this)
        // The account has no password and no user data. If addAccountExplicitly returns false, no
        // sync settings are applied. Otherwise contacts sync is marked syncable (1), automatic
        // sync is turned on, and a periodic sync is requested every 3600 seconds, which is hourly.
        if (am.addAccountExplicitly(dummyAccount, null, null)) {
            // - - - - - Contacts Provider - - - - -
            ContentResolver.setIsSyncable(
                dummyAccount,
                ContactsContract.AUTHORITY, 1
            )
            // Inform the system that this account supports sync
            ContentResolver.setSyncAutomatically(
                dummyAccount,
                ContactsContract.AUTHORITY, true
            )
            // Recommend a schedule for automatic synchronization. The system may modify this based
            // on other scheduled syncs and network utilization.
            ContentResolver.addPeriodicSync(
                dummyAccount,
                ContactsContract.AUTHORITY, Bundle(), 3600L
            )
        }
    }
}

/**
 * A non-null message replaces the default slow_internet text.
 */
fun FragmentActivity.showSlowInternetDialog(message: String? = null) {
    this@showSlowInternetDialog.runOnUiThread {
        // The field is checked here and assigned later in this same runnable on the UI thread, so
        // two calls cannot both build a dialog.
        if (dialog == null) {
            var dialogBuilder = AlertDialog.Builder(this)
                .setTitle(R.string.error)
            // When message is non-null, setMessage runs inside the condition and returns the
            // builder, so the custom text is kept. Only a null message falls through to the
            // default string.
            if (message == null || dialogBuilder.setMessage(message) == null)
                dialogBuilder = dialogBuilder.setMessage(R.string.slow_internet)

            // The OK button and the dismiss listener both clear the field. The listener clears it
            // only when the dismissed dialog is the stored one, so a newer dialog is not
            // forgotten.
            dialog = dialogBuilder.setPositiveButton(R.string.ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
                dialog = null
            }.setOnDismissListener { dismissedDialog ->
                if (dialog === dismissedDialog) dialog = null
            }.setCancelable(true)
                .create()
            // The dialog is created now but shown 500 ms later. If the activity is finishing by
            // then, the dialog is never shown and the field is released so later calls can build a
            // new one.
            Handler(mainLooper).postDelayed({
                if (!this@showSlowInternetDialog.isFinishing)
                    dialog?.show()
                else
                    dialog = null
            }, 500L)
        }
    }
}

/**
 * Scans every account on the device and stops at the first whose type equals the type used in
 * addAppAccount. The account name is not compared.
 */
private fun checkIfAppAccountExists(activity: FragmentActivity): Boolean {
    val am = AccountManager.get(activity)
    val accounts = am.accounts
    var found = false
    for (account in accounts) {
        if (account.type == "com.norvoza") {
            found = true
            break
        }
    }
    return found
}

/**
 * Sets the activity's Compose content inside the app theme, so screens need not apply it
 * themselves.
 */
fun ComponentActivity.compose(content: @Composable () -> Unit) {
    setContent {
        Talk360Theme {
            content()
        }
    }
}

/**
 * The callback gets true for the positive button and false for the negative one, before the dialog
 * is dismissed. Closing the dialog any other way calls neither.
 */
fun FragmentActivity.displayOptionDialog(positiveResId: Int, negativeResId: Int, message: String, callback: (isPositiveAction: Boolean) -> Unit) {
    runOnUiThread(Runnable {
        val alertDialog = AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(positiveResId) { dialog, _ ->
                callback(true)
                dialog.dismiss()
            }.setNegativeButton(negativeResId) { dialog, _ ->
                callback(false)
                dialog.dismiss()
            }.create()
        alertDialog.show()
    })
}

/**
 * Informational dialog naming the javascript method that was invoked, with a single OK button.
 */
fun FragmentActivity.displayNoActionDialog(methodName: String) {
    runOnUiThread(Runnable {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setCancelable(true)
        alertDialog.setMessage("The javascript method $methodName was called")
        alertDialog.setButton(
            AlertDialog.BUTTON_NEUTRAL, "OK"
        ) { dialog, _ -> dialog.dismiss() }
        alertDialog.show()
    })
}

/**
 * Has only a positive button labelled "Send" plus action. The callback runs before dismissal, and
 * cancelling the dialog skips it.
 */
fun FragmentActivity.displaySendActionDialog(methodName: String, action: String, callback: () -> Unit) {
    runOnUiThread(Runnable {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setCancelable(true)
        alertDialog.setMessage("The javascript method $methodName was called")
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE, "Send $action"
        ) { dialog, _ ->
            callback()
            dialog.dismiss()
        }
        alertDialog.show()
    })
}

fun Activity.setStatusBarColor(@ColorRes colorRes: Int) {
    val window: Window = window
    window.apply {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.statusBarColor = ContextCompat.getColor(this@setStatusBarColor, colorRes)
        // From API 23 the status bar icons are set to the dark style meant for light backgrounds,
        // whatever color was passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val windowInsetsController = WindowCompat.getInsetsController(this, window.decorView)
            windowInsetsController.isAppearanceLightStatusBars = true
        } else {
            statusBarColor = ContextCompat.getColor(this@setStatusBarColor, colorRes)
        }
    }
}

fun Activity.hasContactPermission(): Boolean {
    return ActivityCompat.checkSelfPermission(
        this, Manifest.permission.READ_CONTACTS
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Does nothing when no view has focus, because the window token comes from the focused view.
 */
fun Activity.hideKeyboard() {
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = currentFocus
    if (view != null) {
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * True only in RESUMED, so a started but paused activity counts as not in the foreground.
 */
fun ComponentActivity.isActivityInForeground(): Boolean {
    return this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}

fun Activity.copyToClipboard(label: String, text: String) {
    // The as? cast yields null if the service is not a ClipboardManager, and then nothing is
    // copied.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val valueClip = ClipData.newPlainText(label, text)
    valueClip.let {
        clipboard?.setPrimaryClip(it)
    }
}
