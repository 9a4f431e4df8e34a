package com.norvoza.manager.analytics

import com.clevertap.android.sdk.CTInboxListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.norvoza.R
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.domain.manager.CleverTapCRMManager
import com.norvoza.shared.analytics.crm.InboxStyleConfig
import com.norvoza.shared.domain.analytics.crm.CleverTapCRMProvider
import javax.inject.Inject
import javax.inject.Singleton
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * Implementation of [CleverTapCRMManager] that acts as a bridge between 
 * the application layer and the [CleverTapCRMProvider] from shared module
 */
@Singleton
class CleverTapCRMManagerImpl @Inject constructor(
    private val resourcesProvider: ResourcesProvider
) : CleverTapCRMManager {
    
    /**
     * Get access to the CleverTap CRM provider through Koin
     */
    private val cleverTapCRMProvider: CleverTapCRMProvider by lazy {
        // Looked up only when first needed, then reused.
        KoinJavaComponent.getKoin().get<CleverTapCRMProvider>()
    }
    
    /**
     * Initialize CleverTap CRM
     */
    override fun initialize(onSuccess: (() -> Unit)?) {
        // Create listener for inbox initialization
        val inboxListener = object: CTInboxListener {
            override fun inboxDidInitialize() {
                Timber.d("CleverTap inbox initialized")
                // onSuccess is optional and runs on every inboxDidInitialize callback, not just
                // the first.
                onSuccess?.invoke()
            }

            override fun inboxMessagesDidUpdate() {
                Timber.d("CleverTap inbox messages updated")
            }
        }
        // The listener is registered before initialize() is called, so it is already in place when
        // initialization starts.
        cleverTapCRMProvider.setupInboxListener(inboxListener)
        
        // Initialize the SDK
        cleverTapCRMProvider.initialize()
    }
    
    /**
     * Check if CleverTap inbox is initialized
     */
    override fun isInitialized(): Boolean {
        return cleverTapCRMProvider.isInboxInitialized()
    }
    
    /**
     * Show the native inbox with default styling
     */
    override fun showInbox() {
        // The title comes from resources. The background is fixed to white regardless of theme.
        val inboxStyleConfig = InboxStyleConfig(
            title = resourcesProvider.getString(R.string.notifications_header),
            backgroundColor = "#FFFFFF")
        cleverTapCRMProvider.showInbox(inboxStyleConfig)
    }
    
    /**
     * Get the number of unread inbox messages
     */
    override fun getUnreadInboxCount(): Int? {
        // The provider's nullable result is returned unchanged.
        return cleverTapCRMProvider.getUnreadInboxCount()
    }
    
    /**
     * Register a push token with CleverTap
     */
    override fun registerPushToken(token: String) {
        cleverTapCRMProvider.registerPushToken(token)
    }
    
    /**
     * Record a notification being viewed
     * @param campaignId The campaign ID
     */
    override fun recordNotificationViewed(campaignId: String) {
        cleverTapCRMProvider.recordNotificationViewed(campaignId)
    }
    
    /**
     * Create a push notification from a remote message
     */
    override fun createNotification(remoteMessage: RemoteMessage) {
        cleverTapCRMProvider.createNotification(remoteMessage)
    }
    
    /**
     * Process a push notification payload
     */
    override fun handlePushNotificationPayload(payload: Map<String, Any>) {
        cleverTapCRMProvider.handlePushNotificationPayload(payload)
    }
    
    /**
     * Setup Firebase Messaging to get FCM token and register with CleverTap
     */
    override fun setupTokenListener() {
        // The token arrives asynchronously, and this method returns before it does. Nothing here
        // retries after a failure.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // On failure the error is logged and no token is registered.
                    Timber.e("Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }

                // Get FCM registration token
                val token = task.result!!

                // Register the token with CleverTap
                registerPushToken(token)
            }
    }
}
