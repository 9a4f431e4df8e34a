/*
 * Builds an Intent for the given action and copies each key–value pair into its extras in argument
 * order, so a repeated key keeps its last value. It then sends the Intent through
 * LocalBroadcastManager, which delivers only to receivers registered in this app's process. An
 * unsupported value throws before anything is sent.
 */
package com.norvoza.core.utils

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.Serializable
import kotlin.reflect.KClass

object BroadcastUtils {
    fun sendBroadcastIntentWithExtras(context: Context, action: String, vararg extras: Pair<String, Any?>)
    {
        val intent = Intent(action)

        for ((key, value) in extras) {
            // The type checked is the declared type of the extra values, which is Any
            val valueClass: KClass<*> = Any::class
            // Here valueClass is Any::class, which matches none of the listed classes, so every
            // pair takes the else branch.
            when (valueClass) {
                Int::class -> intent.putExtra(key, value as Int)
                String::class -> intent.putExtra(key, value as String)
                Boolean::class -> intent.putExtra(key, value as Boolean)
                Float::class -> intent.putExtra(key, value as Float)
                Long::class -> intent.putExtra(key, value as Long)
                Double::class -> intent.putExtra(key, value as Double)
                Byte::class -> intent.putExtra(key, value as Byte)
                Char::class -> intent.putExtra(key, value as Char)
                Short::class -> intent.putExtra(key, value as Short)
                else -> {
                    // Parcelable is tested first, so a value that implements both interfaces is
                    // stored as Parcelable. Boxed numbers and Strings are Serializable. A null
                    // value matches neither branch and throws.
                    when (value) {
                        is Parcelable -> intent.putExtra(key, value)

                        is Serializable -> intent.putExtra(key, value)

                        else -> throw IllegalArgumentException("Unsupported type for Intent extra: Object")
                    }
                }
            }
        }

        // The send happens only after every extra has been added.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
