/*
 * Passes its text to MorningReceiver.ShowReminder with id 2, distinct from the morning id 1, so
 * both reminders can be shown at once.
 */
package com.garrilio.comkeyboard.shortcutkey.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * StartActivity's daily 18:00 alarm: posts a reminder notification that opens the app.
 */
public class EveningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MorningReceiver.ShowReminder(context, 2, "Good evening! Save time with a shortcut key you have not tried yet.");
    }
}
