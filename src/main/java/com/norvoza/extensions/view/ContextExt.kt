/*
 * Adds context helpers: a logout sequence, toasts that accept a null context, contact phone
 * labels, mapping an id string to a drawable resource, estimating minutes from a pack value and a
 * per-minute rate, and permission, SIM, screen-height and running-service checks. Logout resets
 * analytics and notifies in-app listeners before it removes the account and clears preferences.
 */
package com.norvoza.extensions.view

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.github.jksiezni.permissive.Permissive
import com.norvoza.R
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.syncAdapter.Authenticator
import com.segment.analytics.Analytics
import io.intercom.android.sdk.Intercom

/**
 * Steps run in order: Segment analytics reset, a local ACTION_LOG_OUT broadcast for in-process
 * listeners, a badge broadcast with count 0, account removal, Intercom logout and finally clearing
 * preferences.
 */
fun Context.logout() {
    Analytics.with(this).reset()

    //Notify listeners about logging out
    LocalBroadcastManager.getInstance(this)
        .sendBroadcast(Intent("ACTION_LOG_OUT"))

    // update badge count
    val i = Intent("ringcredible.Badge")
    i.putExtra("key_message_count", 0)
    // setPackage limits the badge broadcast to this app's own receivers.
    i.setPackage(packageName)
    sendBroadcast(i)

    Authenticator.removeAccount(this)
    Intercom.client().logout()
    Preferences.clear()
}

/**
 * Accepts a null receiver, in which case no toast is shown.
 */
fun Context?.showToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
    if (this != null) {
        Toast.makeText(this, message, duration).show()
    }
}

fun Context?.showToast(messageResId: Int, duration: Int = Toast.LENGTH_SHORT) {
    if (this != null) {
        Toast.makeText(this, getString(messageResId), duration).show()
    }
}

/**
 * TYPE_CUSTOM reads the label from the cursor column at customLabelIndex, which defaults to column
 * 0. Any other non-null type uses the platform's localized label for that type, and a null type
 * gives an empty string.
 */
fun Context.getPhoneLabel(cursor: Cursor, type: Int?, customLabelIndex: Int = 0): String {
    return when {
        type == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM -> {
            cursor.getString(customLabelIndex)
        }
        type != null -> (ContactsContract.CommonDataKinds.Phone.getTypeLabel(
            resources,
            type,
            ""
        ) as String)
        else -> ""
    }
}

fun Context.mapStringToDrawableResId(id: String): Int? {
    var ringtoneId = id
    when {
        // Two ids are renamed before lookup: 1voucher becomes first_voucher and 2squared becomes
        // twosquared, since resource names cannot begin with a digit.
        ringtoneId == "1voucher" -> {
            ringtoneId = "first_voucher"
        }
        ringtoneId == "2squared" -> {
            ringtoneId = "twosquared"
        }
    }

    val resId = resources.getIdentifier(
        "@drawable/$ringtoneId",
        null,
        packageName
    )

    // getIdentifier returns 0 when no such drawable exists, and that case is mapped to null.
    return if (resId != 0) {
        resId
    } else {
        null
    }
}

fun Context.getExpectedTotalMinutes(packValue: Double?, perMinuteRate: Double?) =
        if (packValue == null || packValue == 0.0 || perMinuteRate == null || perMinuteRate == 0.0)
            null
        else
            "%s%s".format(
                    (packValue.div(perMinuteRate))
                            .toInt()
                            .toString(),
                    resources.getString(R.string.minutes)
            )

fun Context.isContactReadPermissionGranted(): Boolean {
    return Permissive.checkPermission(this, Manifest.permission.READ_CONTACTS)
}

fun Context.isContactWritePermissionGranted(): Boolean {
    return Permissive.checkPermission(this, Manifest.permission.WRITE_CONTACTS)
}

fun Context.isContactPermissionsGranted(): Boolean {
    // True when either the read or the write permission is granted; both are not required.
    return isContactReadPermissionGranted() || isContactWritePermissionGranted()
}

fun Context.getWindowHeight(): Int {
    val displayMetrics = resources.displayMetrics
    return displayMetrics.heightPixels
}

/**
 * @return true if the SIM state is [TelephonyManager.SIM_STATE_READY]
 */
fun Context.hasSimCard(): Boolean {
    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    return telephonyManager.simState == TelephonyManager.SIM_STATE_READY
}

/**
 * The reified T lets its class name be compared with each running service's component class name.
 * On newer Android versions getRunningServices may list only the caller's own services.
 */
inline fun <reified T> Context.isServiceRunning(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
        if (T::class.java.name == service.service.className) {
            return true
        }
    }
    return false
}
