/*
 * Shows a device phone call notification no more often than once per three-day window, storing the
 * time of the last one in preferences. sendNotification checks that stored time first. It then
 * builds a missed or outgoing call message from string resources, shows it through a Context
 * extension and saves the new time. Only while the app is running does it also track an analytics
 * event.
 */
package com.norvoza.manager.permission

import android.content.Context
import com.norvoza.R
import com.norvoza.core.extensions.isMissedCall
import com.norvoza.core.extensions.showDevicePhoneCallNotification
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.manager.analytics.AnalyticsDebounceManager
import com.norvoza.shared.analytics.AnalyticsEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class DevicePhoneCallNotificationManager @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val preferences: Preferences,
    private val analyticsManager: AnalyticsManager
) {

    // At most one device call notification every three days
    private fun canSendNotification(): Boolean {
        // If the stored time is later than the current clock, the difference is negative, so
        // sending stays blocked until the clock passes that time by three days.
        val lastTime = preferences.devicePhoneCallNotificationLastTime
        return System.currentTimeMillis() - lastTime >= THREE_DAYS_MILLIS
    }

    private fun updateLastNotificationTime() {
        val currentTime = System.currentTimeMillis()
        preferences.devicePhoneCallNotificationLastTime = currentTime
    }

    private fun sendAnalyticsEvent(callType: Int?) {
        // A null call type records no event, even though the notification was already shown.
        if (callType == null) return

        if (!AnalyticsDebounceManager.shouldTrackEvent()) return

        // Missed calls map to the missed-call event, and every other non-null type is counted as a
        // placed call.
        val event = if (callType.isMissedCall()) {
            AnalyticsEvent.DeviceMissedCallPushNotificationSent
        } else {
            AnalyticsEvent.DevicePlacedCallPushNotificationSent
        }
        analyticsManager.track(event)
    }

    private fun getNotificationMessage(
        context: Context,
        callType: Int?,
        phoneNumber: String,
        rate: String? = null,
        contactName: String? = null
    ): String {
        // A non-null contact name replaces the raw number in the text.
        val phone = contactName ?: phoneNumber

        // The rate picks the resource variant: with a rate, the format gets the name or number
        // plus the rate as two arguments.
        return if (callType.isMissedCall()) {
            if (rate != null) {
                context.getString(R.string.device_missed_call_notification_message_with_rate, phone, rate)
            } else {
                context.getString(R.string.device_missed_call_notification_message_without_rate, phone)
            }
        } else {
            if (rate != null) {
                context.getString(R.string.device_outgoing_call_notification_message_with_rate, phone, rate)
            } else {
                context.getString(R.string.device_outgoing_call_notification_message_without_rate, phone)
            }
        }
    }

    fun sendNotification(
        callType: Int?,
        phoneNumber: String,
        rate: String? = null,
        contactName: String? = null,
        isAppRunning: Boolean
    ) {
        if (!canSendNotification()) {
            Timber.w("Notification not sent: limit reached")
            return
        }

        context.showDevicePhoneCallNotification(
            callType,
            phoneNumber,
            getNotificationMessage(context, callType, phoneNumber, rate, contactName)
        )
        // The time is saved only after the notification is shown, so the three-day window starts
        // from this notification.
        updateLastNotificationTime()

        if (isAppRunning) {
            sendAnalyticsEvent(callType)
        }
    }

    companion object {
        /**
         * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in an Int and is compared against a
         * Long difference.
         */
        private const val THREE_DAYS_MILLIS = 3 * 24 * 60 * 60 * 1000
    }
}
