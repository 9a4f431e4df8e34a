package com.norvoza.manager.analytics

/**
 * Utility class to manage analytics event debouncing
 */
object AnalyticsDebounceManager {
    private const val DEBOUNCE_TIME_MS = 1000L // 1 second
    
    /**
     * One timestamp shared by every caller, so any accepted event blocks all others for the next
     * second.
     */
    private var lastEventTime: Long = 0
    
    /**
     * Checks if an event should be tracked based on debounce timing
     * @return true if the event should be tracked, false otherwise
     */
    @Synchronized
    fun shouldTrackEvent(): Boolean {
        val currentTime = System.currentTimeMillis()
        
        // Strict greater-than, so a call exactly 1000 ms after the last accepted one is rejected.
        // Only accepted calls move the window.
        return if (currentTime - lastEventTime > DEBOUNCE_TIME_MS) {
            lastEventTime = currentTime
            true
        } else {
            false
        }
    }
}
