/*
 * Contract over CleverTap covering initialization, push token registration, notifications built
 * from a Firebase RemoteMessage, payload handling, and the inbox.
 */
package com.norvoza.domain.manager

import com.google.firebase.messaging.RemoteMessage

interface CleverTapCRMManager {
    fun initialize(onSuccess: (() -> Unit)? = null)
    fun isInitialized(): Boolean
    fun registerPushToken(token: String)
    fun setupTokenListener()
    fun createNotification(remoteMessage: RemoteMessage)
    fun handlePushNotificationPayload(payload: Map<String, Any>)
    /**
     * Returns null when no count is available, so callers must handle null.
     */
    fun getUnreadInboxCount(): Int?
    fun showInbox()
    fun recordNotificationViewed(campaignId: String)
}
