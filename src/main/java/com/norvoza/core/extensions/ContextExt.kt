/*
 * Context extensions for sign-out, toasts, contact phone labels, drawable lookup by name, minute
 * estimates and device or permission checks. Each reads system services, resources or the package
 * manager at call time and caches nothing. Only logout touches several subsystems in sequence.
 */
package com.norvoza.core.extensions

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.github.jksiezni.permissive.Permissive
import com.norvoza.R
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.syncAdapter.Authenticator

import io.intercom.android.sdk.Intercom

import java.util.Locale

/**
 * Sends the in-process log-out broadcast, then a badge broadcast limited to this package with a
 * zero count, then removes the sync account, signs out of Intercom and clears stored preferences
 * last.
 */
fun Context.logout() {
  LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("ACTION_LOG_OUT"))
  val badgeIntent = Intent("ringcredible.Badge").apply {
    putExtra("key_message_count", 0)
    setPackage(packageName)
  }
  sendBroadcast(badgeIntent)
  Authenticator.removeAccount(this)
  Intercom.client().logout()
  Preferences.clear()
}

// SHOW TOAST /////////////////////////////////////////////////////////////////////////////////////
fun Context?.showToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
  // A null context is ignored, so callers can pass a nullable context without checking it.
  if (this != null)
    Toast.makeText(this, message, duration).show()
}

fun Context?.showToast(@StringRes messageResId: Int, duration: Int = Toast.LENGTH_SHORT) {
  if (this != null)
    Toast.makeText(this, this.getString(messageResId), duration).show()
}

// PHONE LABEL ////////////////////////////////////////////////////////////////////////////////////
fun Context.getPhoneLabel(cursor: Cursor, type: Int?, customLabelIndex: Int = 0): String = when (type) {
  // A custom label is read from column customLabelIndex, column 0 by default; the !! throws if
  // that cell is null.
  ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM ->
    cursor.getString(customLabelIndex)!!
  // A null type gives an empty label; any other type uses the platform's localized label for it.
  null ->
    ""
  else ->
    ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, type, "") as String
}

// RESOURCES //////////////////////////////////////////////////////////////////////////////////////
fun Context.mapStringToDrawableResId(id: String): Int? {
  // Two ids map to different resource names, for example "2squared" becomes "twosquared"; other
  // ids are used unchanged.
  val nameMapped = when (id) {
    "1voucher" -> "first_voucher"
    "2squared" -> "twosquared"
    else -> id
  }
  @SuppressLint("DiscouragedApi")
  val resourceID =
    resources.getIdentifier("@drawable/${nameMapped}", null, packageName)
  // getIdentifier returns 0 when no drawable has that name, which is reported as null.
  if (resourceID != 0) {
    return resourceID
  } else {
    return null
  }
}

// UTIL
fun Context.getExpectedTotalMinutes(packValue: Double?, perMinuteRate: Double?, spaceSeparated: Boolean = false): String? {
  // Without this check a zero rate would give Infinity, which toInt turns into Int.MAX_VALUE.
  if (packValue == null || packValue == 0.0 || perMinuteRate == null || perMinuteRate == 0.0) {
    return null
  }

  val separator = if (spaceSeparated) " " else ""
  // Truncates toward zero: a pack of 5.0 at 0.03 per minute gives 166.66, so 166, followed by the
  // minutes string, with a space only when spaceSeparated is true.
  val minutes = (packValue / perMinuteRate).toInt()
  return String.format(
    Locale.getDefault(),
    "%s${separator}%s",
    minutes.toString(),
    resources.getString(R.string.minutes)
  )
}

// CONTACTS ///////////////////////////////////////////////////////////////////////////////////////
fun Context.isContactReadPermissionGranted(): Boolean {
  return Permissive.checkPermission(this, Manifest.permission.READ_CONTACTS)
}

fun Context.isContactWritePermissionGranted(): Boolean {
  return Permissive.checkPermission(this, Manifest.permission.WRITE_CONTACTS)
}

fun Context.isContactPermissionsGranted(): Boolean {
  return isContactReadPermissionGranted() || isContactWritePermissionGranted()
}

fun Context.getWindowHeight(): Int {
  return this.resources.displayMetrics.heightPixels
}

fun Context.hasSimCard(): Boolean {
  // Any SIM state other than READY, such as absent or PIN-locked, counts as no SIM card.
  val manager = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
  val simState: Int = manager.simState
  return simState == TelephonyManager.SIM_STATE_READY
}

inline fun <reified T> Context.isServiceRunning(): Boolean {
  // Matches running services by fully qualified class name, which is why T must be reified; on
  // recent Android versions only the caller's own services are listed.
  return (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
    .getRunningServices(Integer.MAX_VALUE)
    .any { it.service.className == T::class.java.name}
}

fun Context.isAppInstalled(packageName: String): Boolean {
  return try {
    // The exception is the only sign of absence; the returned package info is discarded.
    packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
    true
  } catch (e: PackageManager.NameNotFoundException) {
    false
  }
}
