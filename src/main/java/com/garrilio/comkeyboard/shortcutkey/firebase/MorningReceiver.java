/*
 * Builds and posts the reminder notification that both receivers share: MorningReceiver uses id 1
 * and EveningReceiver id 2. The id keys both the notification and its PendingIntent. Tapping the
 * notification opens StartActivity and removes it.
 */
package com.garrilio.comkeyboard.shortcutkey.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.garrilio.comkeyboard.shortcutkey.R;
import com.garrilio.comkeyboard.shortcutkey.StartActivity;

/**
 * StartActivity's daily 10:00 alarm: posts a reminder notification that opens the app.
 */
public class MorningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ShowReminder(context, 1, "Good morning! Learn a new shortcut key today.");
    }

    /**
     * Posts the reminder under its own id, so the morning and evening reminders stand apart.
     */
    static void ShowReminder(Context context, int notification_id, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Needed on Android O and later, where a notification without a registered channel is
            // not shown; creating an existing channel again leaves it in place.
            manager.createNotificationChannel(new NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open_app = new Intent(context, StartActivity.class);
        // The request code equals the notification id, so the morning and evening PendingIntents
        // stay separate instead of one replacing the other.
        PendingIntent content_intent = PendingIntent.getActivity(context, notification_id, open_app, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "reminders")
                .setSmallIcon(R.drawable.software_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(content_intent)
                .setAutoCancel(true);
        // Posting again under the same id replaces yesterday's reminder rather than stacking a
        // second one.
        manager.notify(notification_id, builder.build());
    }
}
