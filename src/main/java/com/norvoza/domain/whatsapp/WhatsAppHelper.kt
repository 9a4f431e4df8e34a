/*
 * Detects WhatsApp and WhatsApp Business by looking up each package's info. A package the system
 * reports as missing counts as not installed.
 */
package com.norvoza.domain.whatsapp

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

private fun PackageManager.hasPackage(pkg: String): Boolean = try {
    // Android 13 and later use the PackageInfoFlags overload, and older releases fall back to the
    // deprecated int-flags call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(0))
    else
        @Suppress("DEPRECATION") getPackageInfo(pkg, 0)
    true
} catch (e: PackageManager.NameNotFoundException) { false }

fun isWhatsAppInstalled(ctx: Context): Boolean {
    val pm = ctx.packageManager!!
    val hasWhatsApp = pm.hasPackage("com.whatsapp")
    val hasWhatsAppBusiness = pm.hasPackage("com.whatsapp.w4b")
    return hasWhatsApp || hasWhatsAppBusiness
}

fun whichWhatsAppInstalled(ctx: Context): Pair<Boolean, Boolean> {
    val pm = ctx.packageManager!!
    return pm.hasPackage("com.whatsapp") to pm.hasPackage("com.whatsapp.w4b")
}
