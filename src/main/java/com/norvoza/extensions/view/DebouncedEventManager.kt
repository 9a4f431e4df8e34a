package com.norvoza.extensions.view

/**
 * Public Compose interface to the debounce state variable.
 */
interface DebouncedEventManager {
    /**
     * The event runs later on the collector, or never if a newer one replaces it first.
     */
    fun processEvent(event: () -> Unit)
}
