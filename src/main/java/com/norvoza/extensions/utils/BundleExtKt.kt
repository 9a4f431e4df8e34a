package com.norvoza.extensions.utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Extension function to retrieve a [Parcelable] object from a [Bundle] in a
 * backward-compatible manner.
 *
 * This function handles the API-level discrepancy introduced in Android Tiramisu
 * (API level [Build.VERSION_CODES.TIRAMISU]), where `getParcelable` was deprecated
 * in favor of a version that accepts a [Class] argument.
 *
 * @param key The key corresponding to the [Parcelable] object.
 * @param T The type of the [Parcelable] being retrieved.
 * @return The retrieved [Parcelable] object, or null if not found.
 */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // On API 33 and above, the typed overload is used, and it returns null unless the stored
        // value is a T.
        getParcelable(key, T::class.java)
    } else {
        // Before API 33, only the untyped overload exists. The result is returned as T? without a
        // class check here.
        @Suppress("DEPRECATION")
        getParcelable(key)
    }

/**
 * Dispatch uses the compile-time type T, not the runtime class of value. For example,
 * putExtraGeneric("k", 5) takes the Int branch, but the same 5 held in a variable of type Any
 * makes T = Any and takes the Serializable branch. Null is ruled out by T : Any.
 */
inline fun <reified T : Any> Intent.putExtraGeneric(key: String, value: T) {
    // For types outside the listed ones, the value must be Parcelable or Serializable, or
    // IllegalArgumentException is thrown, naming T.
    when (T::class) {
        Int::class -> putExtra(key, value as Int)
        String::class -> putExtra(key, value as String)
        Boolean::class -> putExtra(key, value as Boolean)
        Float::class -> putExtra(key, value as Float)
        Long::class -> putExtra(key, value as Long)
        Double::class -> putExtra(key, value as Double)
        Byte::class -> putExtra(key, value as Byte)
        Char::class -> putExtra(key, value as Char)
        Short::class -> putExtra(key, value as Short)
        else -> when (value) {
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            else -> throw IllegalArgumentException("Unsupported type for Intent extra: ${T::class.java.simpleName}")
        }
    }
}
