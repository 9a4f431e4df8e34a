package com.norvoza.domain.manager

/**
 * Provides the method for managing and setting up the analytics SDK.
 */
interface CleverTapManager {

    /**
     * Sets up the CleverTap SDK.
     */
    fun setupCleverTap()

    /**
     * Sets user properties for CleverTap profile.
     *
     * @param properties Map of user properties (field -> value)
     */
    fun setUserProperties(properties: Map<String, Any> = mapOf())

    /**
     * Sets user ID for CleverTap profile.
     *
     * @param userId The external identifier for the user
     */
    fun setUserId(userId: String?)

    /**
     * Gets the user's CleverTap distinct ID.
     *
     * @return The CleverTap distinct ID or null if not available
     */
    fun getDistinctId(): String?

    /**
     * Tracks an event with optional properties.
     *
     * @param event The name of the event
     * @param properties Optional map of event properties
     */
    fun track(event: String, properties: Map<String, Any> = mapOf())

    /**
     * Records a screen view.
     *
     * @param event The name of the screen
     * @param properties Optional map of event properties
     */
    fun screen(event: String, properties: Map<String, Any?> = mapOf())
}
