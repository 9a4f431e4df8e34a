/*
 * Wraps Firebase Remote Config behind RemoteConfigProvider. Construction applies a 60-second
 * minimum fetch interval, loads in-app defaults from the given resource and starts a first
 * fetch-and-activate. fetch suspends until a later fetch-and-activate finishes and turns any
 * exception into false. The getters read the active values, which fall back to the defaults when
 * no fetched value exists.
 */
package com.norvoza.shared.domain.config

import android.util.Log
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.norvoza.shared.config.RemoteConfigProvider
import kotlinx.coroutines.tasks.await

class FirebaseRemoteConfigProvider(
    defaultAsyncResId: Int
) : RemoteConfigProvider {

    companion object {
        private const val TAG = "FirebaseRemoteConfig"
    }

    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    init {
        // Set Remote Config settings and defaults
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60L)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.setDefaultsAsync(defaultAsyncResId)

        try {
            remoteConfig.fetchAndActivate()!!
        } catch (e: Exception) {
            Log.e(TAG, "Failed to fetch remote config defaults", e)
        }

        Log.d(TAG, "FirebaseRemoteConfig initialized")
    }

    /**
     * True only when newly fetched values were activated; an already current config returns false,
     * just like a failure.
     */
    override suspend fun fetch(): Boolean =
        try {
            remoteConfig.fetchAndActivate().await().also {
                Log.d(TAG, "Remote config fetched: $it")
            }!!

        } catch (e: Exception) {
            Log.e(TAG, "Failed to fetch remote config", e)
            false
        }

    override fun getBoolean(key: String) =
        remoteConfig.getBoolean(key)

    override fun getString(key: String) =
        remoteConfig.getString(key)

    override fun getDouble(key: String) =
        remoteConfig.getDouble(key)

    /**
     * Values are read as Long and narrowed to the low 32 bits, so 4294967297 becomes 1.
     */
    override fun getInt(key: String) =
        remoteConfig.getLong(key).toInt()

    override fun getAll(): Map<String, Any> =
        remoteConfig.all.mapValues { (key, value) ->
            runCatching {
                // Trimmed text is classified in this order: " TRUE " gives true, "42" gives Long
                // 42, "3.5" and "1e3" give Doubles 3.5 and 1000.0, and anything else stays a
                // String.
                val s = value.asString().trim()
                when {
                    s.equals("true", ignoreCase = true) -> true
                    s.equals("false", ignoreCase = true) -> false
                    s.toLongOrNull() != null -> s.toLong()
                    s.toDoubleOrNull() != null -> s.toDouble()
                    else -> s
                }
            }.getOrElse { t ->
                Log.e(TAG, "RemoteConfig getAll() parse error for key=$key; defaulting to empty string", t)
                ""
            }
        }
}
