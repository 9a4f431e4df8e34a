@file:JvmName("StringUtilsKt")

package com.norvoza.util

import android.text.TextUtils
import java.lang.Character.toUpperCase

/**
 * Capitalize or Uppercase first character of the string and return new Formatted String
 * */
fun String.capitalize(): String {
    // Only the first character changes: "éclair" becomes "Éclair"; empty input returns unchanged.
    return if (TextUtils.isEmpty(this)) this else toUpperCase(this[0]) + this.substring(1)
}
