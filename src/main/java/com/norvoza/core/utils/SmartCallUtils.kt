/*
 * Reports two device checks: the manufacturer is outside a fixed brand list, and the API level is
 * at most 34.
 */
package com.norvoza.core.utils

import android.os.Build

object SmartCallUtils {
    fun isManufacturerAutoStartSupported(): Boolean {
        // Matching ignores case, so a listed brand in any casing yields false.
        return !listOf("xiaomi", "oppo", "vivo", "letv", "honor", "huawei", "realme").any { it.equals(other = Build.MANUFACTURER, ignoreCase = true) }
    }

    fun isAndroidVersionSupported(): Boolean {
        return Build.VERSION.SDK_INT <= 34
    }
}
