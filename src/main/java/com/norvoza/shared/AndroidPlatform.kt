/*
 * Names the platform "Android" plus the device SDK level, read once at construction.
 */
package com.norvoza.shared

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
