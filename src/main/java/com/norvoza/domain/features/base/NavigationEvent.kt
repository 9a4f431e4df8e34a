package com.norvoza.domain.features.base

/**
 * Wrapper for content that [getContentIfNotHandled] hands out only once.
 *
 * [hasBeenHandled] tells whether the content has already been handed out.
 */
data class NavigationEvent<out T>(val content: T, var hasBeenHandled: Boolean = false) {

    /**
     * Returns the content if it has not been handled before, `null` otherwise.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            // Marked before returning, so later calls get null. As a constructor property, this
            // flag also takes part in equals and copy.
            hasBeenHandled = true
            content
        }
}
