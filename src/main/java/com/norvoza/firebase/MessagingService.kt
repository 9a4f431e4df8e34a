package com.norvoza.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norvoza.R
import com.norvoza.core.constants.MainActivity.PUSH_DIALOG_TEXT
import com.norvoza.core.constants.MainActivity.SHOW_PUSH_DIALOG
import com.norvoza.ui.main.MainActivity

/**
 * Receives the app's Firebase Cloud Messaging pushes. CleverTap's pushes (marked by "wzrk_pn") go to
 * its push handling; any other push with a text becomes a notification whose tap opens the main
 * screen, which shows the text in PushAlertDialog.
 */
class MessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        MessagingServiceInstanceHolder.cleverTapCRMManager.registerPushToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.containsKey(CLEVERTAP_NOTIFICATION_IDENTIFIER)) {
            MessagingServiceInstanceHolder.cleverTapCRMManager.createNotification(remoteMessage)
            return
        }
        // A notification message carries its text in the body, a data message under "title".
        val text = remoteMessage.notification?.body ?: remoteMessage.data[PUSH_CONTENT] ?: return
        showPushNotification(text)
    }

    private fun showPushNotification(text: String) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = MainActivity.getIntent(this).apply {
            action = SHOW_PUSH_DIALOG
            putExtra(PUSH_DIALOG_TEXT, text)
        }
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setContentText(text)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        // The same channel as the device call notifications (core/extensions/NotificationExt).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Callwave Notifications", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        notificationManager.notify(PUSH_NOTIFICATION_ID, notificationBuilder.build())
    }

    companion object {
        private const val CLEVERTAP_NOTIFICATION_IDENTIFIER = "wzrk_pn"
        private const val PUSH_CONTENT = "title"
        private const val CHANNEL_ID = "Talk360 notification channel"
        private const val PUSH_NOTIFICATION_ID = 2
    }
}
