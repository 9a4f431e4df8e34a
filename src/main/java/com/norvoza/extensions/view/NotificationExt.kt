/*
 * Posts an outgoing-call notification whose tap opens the in-call screen for call type 3 and the
 * main screen for any other type. On Android O and above it first creates the notification
 * channel. Every call posts under the fixed id 1, so each new notification replaces the previous
 * one.
 */
package com.norvoza.extensions.view

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.norvoza.R
import com.norvoza.ui.call.InCallActivity
import com.norvoza.ui.main.MainActivity

fun Context.showDeviceOutgoingCallNotification(
    callType: Int,
    phoneNumber: String,
    message: String
) {
    val isTalk360Call = callType == 3

    // Set up notification manager
    val mNotificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Create the notification action for when notification is tapped
    val resultIntent = if (isTalk360Call) {
        InCallActivity.getIntent(
            this,
            phoneNumber,
            true
        )
    } else {
        MainActivity.getIntent(this, false)
    }

    // Request code 0 with FLAG_UPDATE_CURRENT means calls targeting the same activity share one
    // PendingIntent, whose extras are replaced each time. FLAG_IMMUTABLE is required for apps
    // targeting Android 12 and above.
    val resultPendingIntent = PendingIntent.getActivity(
        this,
        0, // Request code
        resultIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // Create the notification
    val builder =
        NotificationCompat.Builder(this, "Talk360 notification channel")
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            .setContentText(message)
            .setContentIntent(resultPendingIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))

    // Oreo requirements
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationChannel = NotificationChannel(
            "Talk360 notification channel",
            "Talk360 Notifications",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // Creating a channel with an existing id does not reset the user's settings for it, so
        // repeating this on every call is harmless. It must come before notify on O and above, or
        // the notification is not shown.
        mNotificationManager.createNotificationChannel(notificationChannel)
        builder.setChannelId("Talk360 notification channel")
    }

    val notification = builder.build()
    mNotificationManager.notify(1, notification)
}
