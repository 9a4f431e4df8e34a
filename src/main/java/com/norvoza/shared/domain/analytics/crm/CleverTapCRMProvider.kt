/*
 * Adapts the CleverTap Android SDK to CrmProviderInterface by forwarding user identity, profile
 * data, inbox display, push tokens and push events to one SDK instance held in cleverTapAPI.
 * initialize() or setupInboxListener() must run first to fetch that instance; until one finds it,
 * every call routed through cleverTapAPI quietly does nothing. Listener-taking methods accept Any
 * and forward only a listener of the matching SDK type, logging a warning otherwise. Exceptions
 * are caught and logged with Timber rather than thrown, so callers see at most a null or false
 * result.
 */
package com.norvoza.shared.domain.analytics.crm

import android.content.Context
import android.os.Bundle
import com.clevertap.android.sdk.CTInboxListener
import com.clevertap.android.sdk.CTInboxStyleConfig
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.InAppNotificationListener
import com.clevertap.android.sdk.InboxMessageButtonListener
import com.clevertap.android.sdk.InboxMessageListener
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler
import com.google.firebase.messaging.RemoteMessage
import com.norvoza.shared.analytics.crm.CrmProviderInterface
import com.norvoza.shared.analytics.crm.InboxStyleConfig
import timber.log.Timber

class CleverTapCRMProvider(
    private val context: Context
) : CrmProviderInterface {

    /**
     * Stays null until initialize() or setupInboxListener() finds an instance. Both overwrite it
     * on every call, so it returns to null if getInstances() later yields none.
     */
    private var cleverTapAPI: CleverTapAPI? = null

    companion object {
        /**
         * Bundle key whose presence marks a payload as handleable by CleverTap in
         * handlePushNotificationPayload.
         */
        private const val CLEVERTAP_NOTIFICATION_IDENTIFIER = "wzrk_pn"
        /**
         * Key read from incoming FCM data to get the campaign id passed to
         * recordNotificationViewed.
         */
        private const val CLEVERTAP_NOTIFICATION_CAMPAIGN_ID = "wzrk_id"
    }

    override fun initialize() {
        try {
            // Takes whichever instance the map yields first. If the SDK has none, the two calls
            // below are skipped and the success message is still logged.
            cleverTapAPI = CleverTapAPI.getInstances().values.firstOrNull()
            cleverTapAPI?.enableDeviceNetworkInfoReporting(true)
            cleverTapAPI?.initializeInbox()
            Timber.d("CleverTap SDK inbox initialized successfully")
        } catch (e: Exception) {
            Timber.e(e, "Failed to initialize CleverTap inbox")
        }
    }

    override fun setupInboxListener(listener: Any) {
        try {
            cleverTapAPI = CleverTapAPI.getInstances().values.firstOrNull()
            // A safe cast, so a listener of the wrong type returns early instead of throwing
            // ClassCastException. The instance has already been refreshed by then.
            val ctInboxListener = listener as? CTInboxListener
            if (ctInboxListener == null) {
                Timber.w("Provided listener is not a CTInboxListener")
                return
            }
            cleverTapAPI?.setCTNotificationInboxListener(ctInboxListener)
            Timber.d("CleverTap inbox listener set up successfully")
        } catch (e: Exception) {
            Timber.e(e, "Failed to set up CleverTap inbox listener")
        }
    }

    override fun isInboxInitialized(): Boolean {
        // Only reports whether an SDK instance was found. It does not confirm that
        // initializeInbox() completed.
        return cleverTapAPI != null
    }

    override fun identifyUser(userId: String) {
        try {
            cleverTapAPI?.onUserLogin(mapOf("Identity" to userId))
            Timber.d("identifyUser: $userId")
        } catch (e: Exception) {
            Timber.e(e, "Failed to identify user")
        }
    }

    override fun updateUserProfile(profile: Map<String, Any>) {
        try {
            cleverTapAPI?.pushProfile(profile)
            Timber.d("updateUserProfile: $profile")
        } catch (e: Exception) {
            Timber.e(e, "Failed to update profile")
        }
    }

    override fun showInbox(config: InboxStyleConfig?) {
        try {
            // With no instance, nothing is shown and nothing is logged.
            cleverTapAPI?.let {
                val ctConfig = CTInboxStyleConfig().apply {
                    config?.title?.let { title -> setNavBarTitle(title) }
                    config?.backgroundColor?.let { color ->
                        try {
                            setInboxBackgroundColor(color)
                        } catch (e: Exception) {
                            Timber.w(e, "Invalid background color format: $color")
                        }
                    }
                    // setTabs takes an ArrayList, so the list is copied into one.
                    config?.tabs?.let { tabs -> setTabs(ArrayList(tabs)) }
                }
                it.showAppInbox(ctConfig)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to show inbox")
        }
    }

    override fun getUnreadInboxCount(): Int? {
        return try {
            // Returns null both when no instance exists and when the SDK throws, and callers
            // cannot tell the two apart.
            cleverTapAPI?.getInboxMessageUnreadCount()
        } catch (e: Exception) {
            Timber.e(e, "Failed to get unread inbox count")
            null
        }
    }

    override fun registerPushToken(token: String) {
        try {
            cleverTapAPI?.pushFcmRegistrationId(token, true)
            Timber.d("Push token registered")
        } catch (e: Exception) {
            Timber.e(e, "Failed to register push token")
        }
    }

    override fun createNotification(remoteMessage: Any) {
        // The parameter is typed Any. Anything other than a RemoteMessage returns here, before the
        // try block.
        val message = remoteMessage as? RemoteMessage
        if (message == null) {
            Timber.w("Provided remote message is not of type RemoteMessage")
            return
        }
        try {
            val data = message.data
            // A new handler renders each message using the constructor's context. This step does
            // not depend on cleverTapAPI.
            val ctFcmMessageHandler = CTFcmMessageHandler()
            ctFcmMessageHandler.createNotification(context, message)
            // A view is recorded only when the data carries the campaign key. For example, data
            // {"wzrk_id": "abc"} leads to recordNotificationViewed("abc").
            data[CLEVERTAP_NOTIFICATION_CAMPAIGN_ID]?.let {
                recordNotificationViewed(it)
            }
            Timber.d("Notification created from remote message")
        } catch (e: Exception) {
            Timber.e(e, "Failed to create notification")
        }
    }

    override fun handlePushNotificationPayload(payload: Map<String, Any>): Boolean {
        return try {
            val extras = Bundle()
            // Copies values into the Bundle by runtime type. Other types, such as a nested Map,
            // are skipped with a warning, so a payload made only of such values leaves the Bundle
            // empty and the method returns false.
            payload.forEach { (key, value) ->
                when (value) {
                    is String  -> extras.putString(key, value)
                    is Int     -> extras.putInt(key, value)
                    is Boolean -> extras.putBoolean(key, value)
                    is Double  -> extras.putDouble(key, value)
                    is Float   -> extras.putFloat(key, value)
                    is Long    -> extras.putLong(key, value)
                    else       -> Timber.w("Unsupported type for key: $key")
                }
            }
            // Returns false when the Bundle is empty or lacks the identifier key. Otherwise it
            // returns true, even if cleverTapAPI is null and no event was sent. For example,
            // {"wzrk_pn": "1", "n": 2} returns true.
            if (!extras.isEmpty) {
                if (!extras.containsKey(CLEVERTAP_NOTIFICATION_IDENTIFIER)) {
                    Timber.w("Payload does not contain CleverTap notification identifier")
                    // This return exits the whole function from inside the try expression.
                    return false
                }
                cleverTapAPI?.pushNotificationClickedEvent(extras)
                Timber.d("Handled push notification payload")
                true
            } else {
                Timber.w("Push notification payload is empty")
                false
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to handle push payload")
            false
        }
    }

    override fun recordNotificationViewed(campaignId: String) {
        try {
            val extras = Bundle().apply {
                // The viewed event carries only this single key.
                putString("Campaign ID", campaignId)
            }
            cleverTapAPI?.pushNotificationViewedEvent(extras)
            Timber.d("Recorded notification viewed for campaign: $campaignId")
        } catch (e: Exception) {
            Timber.e(e, "Failed to record notification viewed")
        }
    }

    override fun setInAppNotificationDelegate(listener: Any) {
        try {
            // The listener is forwarded only if it implements the SDK's InAppNotificationListener.
            // Any other object is ignored apart from the warning.
            when (listener) {
                is InAppNotificationListener -> {
                    cleverTapAPI?.setInAppNotificationListener(listener)
                    Timber.d("In-app notification listener set")
                }
                else -> Timber.w("Delegate isn't an InAppNotificationListener")
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to set in-app listener")
        }
    }

    override fun setAppInboxMessageDelegate(listener: Any) {
        try {
            when(listener) {
                is InboxMessageListener -> {
                    // As with the other delegates, this has no effect before an instance has been
                    // fetched.
                    cleverTapAPI?.setCTInboxMessageListener(listener)
                    Timber.d("App inbox message listener set")
                }
                else -> Timber.w("Delegate isn't a CTInboxListener")
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to set app inbox message listener")
        }
    }

    override fun setAppInboxButtonDelegate(listener: Any) {
        try {
            when(listener) {
                is InboxMessageButtonListener -> {
                    // Only InboxMessageButtonListener instances reach the SDK, although the
                    // warning text names CTInboxListener.
                    cleverTapAPI?.setInboxMessageButtonListener(listener)
                    Timber.d("App inbox button listener set")
                }
                else -> Timber.w("Delegate isn't a CTInboxListener")
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to set app inbox button listener")
        }
    }
}
