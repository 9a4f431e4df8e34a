package com.norvoza.domain.manager

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Generic in memory cache manager
 */
abstract class CacheManager<T> {

    @Volatile
    private var _cachedValue: T? = null

    /**
     * replay = 1 lets a new collector get the latest value or null at once.
     */
    private val _cache = MutableSharedFlow<T?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Read-only view; only updateCache and clearCache emit into it.
     */
    val cache: SharedFlow<T?>
        get() = _cache.asSharedFlow()

    /**
     * Fetches and updates the cache with the latest value.
     */
    abstract fun fetchAndUpdateCache(
        success: (() -> Unit)? = null,
        error: ((Throwable) -> Unit)? = null
    )

    /**
     * Updates the cache with new data.
     */
    fun updateCache(data: T) {
        // The field is written before emitting, so a collector reading getCachedValue sees the new
        // value.
        _cachedValue = data
        _cache.tryEmit(data) // update cache flow
    }

    /**
     * Clears cache.
     */
    fun clearCache() {
        // Null means cleared; if T is nullable, a stored null looks the same.
        _cachedValue = null
        _cache.tryEmit(null) // clear cache flow
    }

    // direct synchronous access to the cached value
    fun getCachedValue(): T? = _cachedValue
}
