package com.norvoza.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.norvoza.AppContext;
import com.norvoza.Preferences;
import com.norvoza.R;

public class MessageReceiver extends BroadcastReceiver {

    public static final String NAME = "ringcredible.MessageReceiver";
    public static final int NOTIFICATION_ID = 0;

    public static final String KEY_MESSAGE_COUNT = "key_message_count";
    public static final String KEY_MESSAGE_ID = "key_message_id";
    public static final String KEY_MESSAGE_TEXT = "key_message_text";
    public static final String KEY_MAKE_SOUND = "key_make_sound";
    public static final String KEY_RELOAD_INBOX = "key_reload_inbox";

    @Override
    public void onReceive(Context context, Intent intent) {
        int messageCount = intent.getIntExtra(KEY_MESSAGE_COUNT, 0);
        int messageId = intent.getIntExtra(KEY_MESSAGE_ID, -1);
        String messageText = intent.getStringExtra(KEY_MESSAGE_TEXT);

        Preferences preferences = AppContext.instance().getPreferences();
        preferences.setUnreadMessageCount(messageCount);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (messageCount == 0) {
            notificationManager.cancel(NOTIFICATION_ID);
        } else if (messageCount > 0) {
            Intent resultIntent = new Intent(context, MessageClickReceiver.class);
            resultIntent.putExtra(KEY_MESSAGE_COUNT, messageCount);
            if (messageId > -1) {
                resultIntent.putExtra(KEY_MESSAGE_ID, messageId);
            }

            PendingIntent resultPendingIntent =
                    PendingIntent.getBroadcast(
                            context,
                            NOTIFICATION_ID,
                            resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(context.getResources().getQuantityString(
                            R.plurals.unread_messages,
                            messageCount,
                            messageCount))
                    .setContentText(messageText)
                    .setNumber(messageCount)
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setContentIntent(resultPendingIntent);
            Notification notification = builder.build();

            boolean makeSound = intent.getBooleanExtra(KEY_MAKE_SOUND, false);
            if (makeSound) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
            }

            notificationManager.notify(NOTIFICATION_ID, notification);
        }

    }

}
