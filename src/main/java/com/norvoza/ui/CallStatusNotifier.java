/*
 * Posts and removes one ongoing status-bar notification under the fixed ID 1, so each show
 * replaces any earlier one and hide removes whichever is showing. Tapping it opens the main
 * activity, and the notification displays a running chronometer next to the given text.
 */
package com.norvoza.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.norvoza.R;

public class CallStatusNotifier {

    private Context ctx;
    private final static int ID = 1;

    public CallStatusNotifier(Context ctx) {
        // Keeps the application context so the notifier does not hold on to the caller's activity.
        this.ctx = ctx.getApplicationContext();
    }

    public void show(final String content) {
        Intent intent = MainActivity.getIntent(ctx);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each show.
        PendingIntent pIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        @SuppressWarnings("deprecation")
        Notification noti = new NotificationCompat.Builder(ctx)
                .setContentTitle(ctx.getString(R.string.app_name))
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(true)
                .setUsesChronometer(true)
                .setContentIntent(pIntent)
                .setPriority(1000)
                .build();
        getNotificationManager(ctx).notify(ID, noti);
    }

    public void hide() {
        getNotificationManager(ctx).cancel(ID);
    }

    private NotificationManager getNotificationManager(Context ctx) {
        return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
