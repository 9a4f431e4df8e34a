package com.norvoza.shared.analytics

/**
 * Enumeration for PSTN context types used in analytics
 */
enum class PstnContextType(val value: String) {
    /**
     * Each value is the snake_case form of its constant name.
     */
    SETTINGS_SCREEN("settings_screen"),
    INTRO_SCREEN("intro_screen")
}
