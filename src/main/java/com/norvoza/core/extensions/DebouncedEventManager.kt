package com.norvoza.core.extensions

/**
 * debounceEventWrapper creates this, and every event passed in shares one 500 ms debounce.
 */
interface DebouncedEventManager {

    /**
     * Processes a debounced event based on duration defined by [debounceEventWrapper]
     *
     * Click action to handle by consumer.
     */
    fun processEvent(event: () -> Unit)
}
