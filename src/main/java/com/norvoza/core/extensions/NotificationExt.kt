/*
 * Posts a call notification whose tap action depends on the call type. isMissedCall decides
 * whether MainActivity opens with the phone number or with no number. A big-text notification is
 * then built on a fixed channel. On Android O and later the channel is registered before posting.
 * The notification id is constant, so each new call notification replaces the one already shown
 * instead of stacking.
 */
package com.norvoza.core.extensions

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.provider.CallLog
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.norvoza.R
import com.norvoza.ui.main.MainActivity
import timber.log.Timber

fun Context.showDevicePhoneCallNotification(
    callType: Int?,
    phoneNumber: String,
    message: String
) {
    Timber.d(
        String.format("showDevicePhoneCallNotification called with callType: %s, ", callType) +
                String.format("phoneNumber: %s, ", phoneNumber) +
                String.format("message: %s", message)
    )

    val missedCall = callType.isMissedCall()

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager

    val mChannelId = "Talk360 notification channel"

    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so its extras are
    // overwritten by the latest call's intent. FLAG_IMMUTABLE is required when targeting Android
    // 12 and later.
    val pendingIntent = PendingIntent.getActivity(
        this, 0, if (missedCall) MainActivity.getIntent(
            this, phoneNumber, true
        ) else MainActivity.getIntent(this, null, false),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    val notificationBuilder = NotificationCompat.Builder(this, mChannelId)
        .setSmallIcon(R.drawable.ic_notification)
        .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
        .setContentText(message)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .setStyle(
            NotificationCompat.BigTextStyle().bigText(message)
        )

    // Since android Oreo notification channel is needed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            mChannelId, "Callwave Notifications", NotificationManager.IMPORTANCE_DEFAULT
        )
        // Creating a channel that already exists with the same id does not add a duplicate, so
        // calling this on every notification is fine.
        notificationManager.createNotificationChannel(channel)
        notificationBuilder.setChannelId(mChannelId)
    }

    val notification: Notification = notificationBuilder.build()
    // The fixed id 1 means the previous call notification is updated in place.
    notificationManager.notify(1, notification)
}

fun Int?.isMissedCall(): Boolean {
    // Only non-null MISSED, INCOMING or, on API 24 and later, REJECTED types return true. Incoming
    // calls are therefore treated like missed ones. Null or any other type gives false, which
    // opens MainActivity without a number.
    return (this != null && this == CallLog.Calls.MISSED_TYPE) || (this != null && this == CallLog.Calls.INCOMING_TYPE) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this != null && this == CallLog.Calls.REJECTED_TYPE)
}
