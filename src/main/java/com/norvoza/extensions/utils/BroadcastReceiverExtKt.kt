package com.norvoza.extensions.utils

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.Serializable
import kotlin.reflect.KClass

/**
 * Sends a broadcast Intent with specified extras using LocalBroadcastManager.
 *
 * @param context The Context in which the broadcast is being sent.
 * @param action The action for the Intent.
 * @param extras The extra values to be added to the Intent. Supported types include Int, String, Boolean, Float, Long, Double, Byte, Char, Short, Parcelable, and Serializable.
 * @throws IllegalArgumentException If an unsupported type is provided for an extra value.
 *
 * Example usage:
 * ```
 * sendBroadcastIntentWithExtras(context, "MY_ACTION", "key1" to 42, "key2" to "Hello")
 * ```
 */
fun sendBroadcastIntentWithExtras(
    context: Context,
    action: String,
    vararg extras: Pair<String, Any?>
) {
    // The whole Intent is built before anything is sent, so an unsupported extra throws and no
    // broadcast goes out.
    val intent = Intent(action).apply {
        // A null value matches neither Parcelable nor Serializable, so it throws
        // IllegalArgumentException. Boxed numbers, Boolean, Char and String are Serializable on
        // the JVM, so they go through the Serializable branch.
        for ((key, value) in extras) {
            // Extras are declared as Any, so values end up in the Parcelable or Serializable branch
            val extraType: KClass<*> = Any::class
            when (extraType) {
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
                    else -> throw IllegalArgumentException("Unsupported type for Intent extra: ${Any::class.java.simpleName}")
                }
            }
        }
    }
    // LocalBroadcastManager delivers only to receivers registered with it in this app process, not
    // to system-wide receivers.
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}
