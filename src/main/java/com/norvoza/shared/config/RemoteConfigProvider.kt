/*
 * Declares typed getters that read a value by key, a suspending fetch that returns a Boolean, and
 * getAll.
 */
package com.norvoza.shared.config

/**
 * Shared interface for Remote Config.
 */
interface RemoteConfigProvider {
    fun getBoolean(key: String): Boolean
    fun getString(key: String): String
    fun getInt(key: String): Int
    fun getDouble(key: String): Double
    suspend fun fetch(): Boolean
    fun getAll(): Map<String, Any>
}
