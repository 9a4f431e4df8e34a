package com.norvoza.core

/**
 * DEBOUNCE_DELAY_MS is half a second. Every caller that uses it shares the same window.
 */
object GlobalConstants {

    // Debounce delay in milliseconds
    const val DEBOUNCE_DELAY_MS = 500L

}
