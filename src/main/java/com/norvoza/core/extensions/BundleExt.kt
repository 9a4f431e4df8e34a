/*
 * Version-aware helpers for reading Parcelables from a Bundle or Intent and for writing a typed
 * Intent extra. On API 33 and up, the readers use the typed getParcelable. Below that, they use
 * the deprecated untyped call with a safe cast, so a stored value of another type comes back as
 * null.
 */
package com.norvoza.core.extensions

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key) as? T
    }
}

inline fun <reified T : Any> Intent.putExtraGeneric(key: String, value: T) {
    // Dispatches on the reified static type, not on the runtime value. putExtraGeneric(k, 5) picks
    // the Int overload, but a value typed as Any falls to the else branch.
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
        else -> {
            if (value is android.os.Parcelable) {
                putExtra(key, value)
            } else if (value is Serializable) {
                putExtra(key, value)
            } else {
                // Reached at runtime for types outside the listed ones that are neither Parcelable
                // nor Serializable.
                throw IllegalArgumentException("Unsupported type for Intent extra: ${T::class.java.simpleName}")
            }
        }
    }
}

inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableExtra(key) as? T
}

inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelable(key) as? T
}
