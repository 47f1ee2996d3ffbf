/*
 * Drives the app under Robolectric to check the launch path and how ads gate navigation. The tests
 * cover several steps: starting the manifest's launcher activity, checking the daily reminder
 * alarms it schedules, reading the native ad headline, and following buttons either through an
 * interstitial dialog or straight to their screens. The two static helpers hold the shared steps:
 * startedClass reads which activity a screen launched, and goOffline clears the network before
 * screens are built.
 */
package com.garrilio.comkeyboard.shortcutkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.garrilio.comkeyboard.shortcutkey.Linux.Linux_CategoryActivity;
import com.garrilio.comkeyboard.shortcutkey.Mac.Mac_CategoryActivity;
import com.garrilio.comkeyboard.shortcutkey.Web.Web_CategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartAndAdsTest {

    /**
     * Returns the class name of the next activity this one started, or null when it started none;
     * Robolectric removes each intent it hands back, so a later call only sees a later start.
     */
    static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Clears the shadowed active network so getActiveNetworkInfo returns null; the test calls it
     * before building its screens so they are created with no connection.
     */
    static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void launcherStartsStartScreenWhichSchedulesRemindersAndOpensHome() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so this checks that
        // StartActivity is what the home screen opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.btn_start).getVisibility());

        Set<String> receivers = new HashSet<>();
        // Every scheduled alarm must repeat daily; receivers go into a Set, so the check below is
        // on which receivers were named, not how many alarms exist.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(start.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            receivers.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
        }
        assertEquals(Set.of(".firebase.MorningReceiver", ".firebase.EveningReceiver"), receivers);

        start.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(start));
    }

    @Test
    public void onlineStartScreenShowsTheNativeAdHeadline() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        assertEquals(View.VISIBLE, start.findViewById(R.id.ad_layout).getVisibility());
        TextView headline = start.findViewById(R.id.native_ad_layout).findViewById(R.id.ad_headline);
        assertEquals("Test ad", headline.getText().toString());
    }

    @Test
    public void categoryButtonShowsInterstitialAndClosingItOpensTheGrid() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_linux).performClick();
        // Idling runs any work the click posted before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the ad is open nothing has been launched; the category screen waits for the ad to
        // close.
        assertNull(startedClass(main));

        ad.dismiss();
        // Dialog delivers its dismiss listener through a message on the main looper, so this idle
        // is needed before onAdClosed runs and the screen starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Linux_CategoryActivity.class.getName(), startedClass(main));
    }

    @Test
    public void withAdsRemovedOrOfflineTheAdLayoutIsGoneAndButtonsOpenAtOnce() {
        int[] buttons = {R.id.btn_win, R.id.btn_linux, R.id.btn_web, R.id.btn_mac, R.id.img_setting};
        Class<?>[] screens = {CategoryActivity.class, Linux_CategoryActivity.class, Web_CategoryActivity.class,
                Mac_CategoryActivity.class, SettingsActivity.class};
        // First pass removes ads while online; second pass keeps ads but clears the network;
        // either alone must hide the ad views and skip the interstitial.
        for (boolean offline : new boolean[]{false, true}) {
            // getInstance returns its static field as is, so FastSave.init must already have run,
            // as no activity of this test exists yet in the first pass.
            FastSave.getInstance().saveBoolean("REMOVE_ADS", !offline);
            if (offline) {
                goOffline();
            }
            StartActivity start = Robolectric.setupActivity(StartActivity.class);
            assertEquals(View.GONE, start.findViewById(R.id.ad_layout).getVisibility());
            assertEquals(View.GONE, start.findViewById(R.id.rel_staticad).getVisibility());

            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            assertEquals(View.GONE, main.findViewById(R.id.ad_layout).getVisibility());
            for (int i = 0; i < buttons.length; i++) {
                main.findViewById(buttons[i]).performClick();
                // getLatestDialog stays null only if no dialog was shown at all during this test,
                // so an interstitial from any earlier click fails here too.
                assertNull(ShadowDialog.getLatestDialog());
                assertEquals(screens[i].getName(), startedClass(main));
            }
        }
    }
}
