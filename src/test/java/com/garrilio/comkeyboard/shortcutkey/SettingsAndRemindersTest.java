/*
 * Robolectric tests for StartActivity's rate, privacy, exit and alarm scheduling,
 * SettingsActivity's share and more-apps buttons, the EEA consent prompt on MainActivity and the
 * two reminder receivers. Dialogs are fetched through ShadowDialog after the main looper is idled.
 * Their buttons are clicked by the dialog_conform_rate ids that eu_consent_Class.ConformDialog
 * wires up. The alarm test changes the JVM-wide default time zone and restores it in finally.
 */
package com.garrilio.comkeyboard.shortcutkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.garrilio.comkeyboard.shortcutkey.firebase.EveningReceiver;
import com.garrilio.comkeyboard.shortcutkey.firebase.MorningReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndRemindersTest {

    static Dialog latestDialog() {
        // Idling first lets a dialog shown from posted work register before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        // Casts without checking, so id must name a TextView in the dialog's layout.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rateYesOpensTheStorePageOfThisApp() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.img_rate).performClick();
        Dialog dialog = latestDialog();
        // The rate prompt uses the same header id as ConformDialog's layout.
        assertEquals("Rate App", text(dialog, R.id.dialog_clear_txt_header));
        dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();

        Intent view = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is Apphelper.rate_url plus the package name, the same link that the shortcut
        // screens append to shared text.
        assertEquals(Apphelper.rate_url + start.getPackageName(), view.getDataString());
        // The dialog must be closed once Yes has been handled.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsShareTheAppAndOpenMoreApps() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The app link is wrapped in a chooser, unlike the shortcut screens' direct ACTION_SEND.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Computer Shortcut Keys :\n" + Apphelper.rate_url + settings.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.btn_more).performClick();
        Intent more = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Apphelper.more_url, more.getDataString());
    }

    @Test
    public void privacyScreenShowsThePolicy() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.img_privacy).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        TextView policy = privacy.findViewById(R.id.txt_privacy_policy);
        // A loose check: the policy text only has to mention consent.
        assertTrue(policy.getText().toString().contains("consent"));
    }

    @Test
    public void backOfflineAsksToExitAndYesFinishes() {
        StartAndAdsTest.goOffline();
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.onBackPressed();
        Dialog dialog = latestDialog();
        // Offline, back is expected to use the ConformDialog exit prompt.
        assertEquals("Exit", text(dialog, R.id.dialog_clear_txt_header));
        // No carries a null action in ExitDialog, so it only dismisses the dialog and the activity
        // stays.
        dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(start.isFinishing());

        start.onBackPressed();
        // A second back builds a new dialog, and its Yes runs activity.finish.
        latestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void backOnlineGoesThroughTheExitScreen() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Online, back shows an AlertDialog instead, and its positive button must finish the
        // activity.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }

    @Test
    public void eeaUserWithoutConsentIsAskedAndTheAnswerIsStored() {
        // EEA_USER is set and no ADS_CONSENT_SET is stored; in this state the consent prompt is
        // expected as the first dialog.
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = latestDialog();
        assertEquals("Ads consent", text(dialog, R.id.dialog_clear_txt_header));

        // No runs SaveConsent(activity, true): both flags become true and the activity is
        // recreated.
        dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET"));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"));
        TextView headline = controller.get().findViewById(R.id.native_ad_layout).findViewById(R.id.ad_headline);
        // After the recreate, the screen is expected to load a native ad that shows the test
        // headline.
        assertEquals("Test ad", headline.getText().toString());
    }

    @Test
    public void eachReceiverPostsAReminderThatOpensTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (BroadcastReceiver receiver : new BroadcastReceiver[]{new MorningReceiver(), new EveningReceiver()}) {
            // Morning posts under id 1 and evening under id 2, so neither replaces the other.
            receiver.onReceive(app, new Intent());
        }
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(2, posted.size());
        for (Notification notification : posted) {
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            // Each content intent must target StartActivity, the screen ShowReminder opens.
            assertEquals(StartActivity.class.getName(), open.getComponent().getClassName());
        }
    }

    @Test
    public void alarmsRollToTheNextDayOnceTheirHourHasPassed() {
        TimeZone original = TimeZone.getDefault();
        try {
            StartActivity start = Robolectric.setupActivity(StartActivity.class);
            ShadowAlarmManager alarms = shadowOf(start.getSystemService(AlarmManager.class));
            // 9, 11 and 19 fall before, between and after 10 and 18 without equaling either, so
            // only whole-hour comparisons matter.
            for (int local_hour : new int[]{9, 11, 19}) {
                // A zone in which it is now local_hour o'clock.
                int offset = Math.floorMod(local_hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
                // Example: if UTC is at 3 o'clock and local_hour is 19, floorMod(16, 24) is 16,
                // which maps to -8, a UTC-8 zone where it is 19 o'clock. Offsets stay within -11
                // to 12.
                TimeZone.setDefault(new SimpleTimeZone((offset > 12 ? offset - 24 : offset) * 3600000, "test"));
                // Both tasks reschedule under the new default zone.
                start.MorningTask();
                start.EveningTask();
                for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                    // Alarms are told apart by the receiver class in their saved intent.
                    boolean morning = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith("MorningReceiver");
                    int alarm_hour = morning ? 10 : 18;
                    Calendar expected = Calendar.getInstance();
                    expected.set(Calendar.HOUR_OF_DAY, alarm_hour);
                    expected.set(Calendar.MINUTE, 0);
                    expected.set(Calendar.SECOND, 0);
                    expected.set(Calendar.MILLISECOND, 0);
                    // At 11 the 10:00 alarm has passed and moves to tomorrow, while 18:00 stays
                    // today. At 19 both alarms move, and at 9 neither does.
                    expected.add(Calendar.DATE, local_hour > alarm_hour ? 1 : 0);
                    assertEquals(local_hour + " -> " + alarm_hour, expected.getTimeInMillis(), alarm.triggerAtTime);
                }
            }
        } finally {
            // Restored so that later tests see the original default zone.
            TimeZone.setDefault(original);
        }
    }
}
