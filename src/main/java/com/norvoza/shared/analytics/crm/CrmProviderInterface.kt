package com.norvoza.shared.analytics.crm

/**
 * Common interface for CRM providers
 * Defines the contract that all CRM providers must implement
 */
interface CrmProviderInterface {
    
    /**
     * Initializes the CRM provider
     */
    fun initialize()
    
    /**
     * Identifies a user in the CRM provider
     * @param userId The unique identifier for the user
     */
    fun identifyUser(userId: String)
    
    /**
     * Updates user profile in the CRM provider
     * @param profile Map containing user data to update
     */
    fun updateUserProfile(profile: Map<String, Any>)
    
    /**
     * Registers a push notification token with the CRM provider
     * @param token The push token to register
     */
    fun registerPushToken(token: String)
    
    /**
     * Sets up inbox tracking listener for the CRM provider
     * @param cTInboxListener Platform-specific inbox tracking delegate/listener
     */
    fun setupInboxListener(cTInboxListener: Any)
    
    /**
     * Shows the inbox/message center for the CRM provider
     * @param config Configuration for inbox appearance and behavior
     */
    fun showInbox(config: InboxStyleConfig? = null)
    
    /**
     * Gets the unread inbox message count
     * @return Number of unread messages, or null if not available
     */
    fun getUnreadInboxCount(): Int?
    
    /**
     * Checks if the inbox is initialized and ready
     * @return true if inbox is ready to use
     */
    fun isInboxInitialized(): Boolean
    
    /**
     * Sets up action delegates for inbox interactions
     */
    fun setAppInboxButtonDelegate(delegate: Any)
    /**
     * Like setupInboxListener and the other delegate setters, this takes Any so each platform can
     * pass its own type, which leaves a mismatched type uncaught at compile time.
     */
    fun setAppInboxMessageDelegate(delegate: Any)
    
    /**
     * Sets up in-app notification handling
     * @param delegate Platform-specific delegate for handling in-app notifications
     */
    fun setInAppNotificationDelegate(delegate: Any)
    
    /**
     * Records that a push notification has been viewed/opened
     * @param campaignId Identifier for the notification's campaign
     */
    fun recordNotificationViewed(campaignId: String)
    
    /**
     * Handles an incoming push notification payload
     * @param payload The notification payload data
     */
    fun handlePushNotificationPayload(payload: Map<String, Any>): Boolean
    
    /**
     * Creates a local CRM notification from a remote message (optional)
     * @param remoteMessage Remote message object
     */
    fun createNotification(remoteMessage: Any) {
        // Default implementation does nothing
    }
}
