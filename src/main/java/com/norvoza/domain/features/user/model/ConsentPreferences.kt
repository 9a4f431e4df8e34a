/*
 * Holds a user's consent choices and exposes them as a string-keyed map.
 */
package com.norvoza.domain.features.user.model

data class ConsentPreferences(
    val analytics: Boolean,
    val marketing: Boolean,
    val necessary: Boolean = true
) {
    /**
     * Each call builds a new mutable map keyed by the field names; necessary is true unless
     * passed.
     */
    fun getPreferencesMap(): HashMap<String, Any> {
        return hashMapOf(
            "necessary" to necessary,
            "analytics" to analytics,
            "marketing" to marketing
        )
    }
}
