package com.norvoza.core

import com.norvoza.shared.config.RemoteConfigProvider

/** Remote-config values a test sets, in place of the fetched Firebase ones. */
class MapRemoteConfig(private val values: Map<String, Any>) : RemoteConfigProvider {
    override fun getBoolean(key: String) = values[key] as? Boolean ?: false
    override fun getString(key: String) = values[key]?.toString().orEmpty()
    override fun getInt(key: String) = (values[key] as? Number)?.toInt() ?: 0
    override fun getDouble(key: String) = (values[key] as? Number)?.toDouble() ?: 0.0
    override suspend fun fetch() = true
    override fun getAll() = values
}
