package com.norvoza.shared.core

/**
 * Supplies the current wall-clock time.
 */
class TimeProvider {
    /**
     * Epoch milliseconds; this can jump when the device clock changes.
     */
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
