package com.norvoza.core.constants

/**
 * Global constants used throughout the application
 */
object GlobalConstants {
    /**
     * Delay in milliseconds used for debounce operations
     */
    const val DEBOUNCE_DELAY_MS = 500L
    
    /**
     * Delay in milliseconds used for carousel animations
     */
    const val CAROUSEL_ANIMATION_DELAY_MS = 500

    /**
     * Labels that separate in-app purchases from online payments.
     */
    const val AFFILIATION_TYPE_IN_APP = "IAP"
    const val AFFILIATION_TYPE_ONLINE = "Adyen"
}
