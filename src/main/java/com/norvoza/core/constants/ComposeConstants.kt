package com.norvoza.core.constants

/**
 * Constants for Jetpack Compose UI components
 */
object ComposeConstants {
    /**
     * Alpha value for fully visible views in Compose
     */
    const val viewFullAlpha = 1f
    
    /**
     * Alpha value for half-transparent views in Compose
     */
    const val viewHalfAlpha = 0.5f
}
