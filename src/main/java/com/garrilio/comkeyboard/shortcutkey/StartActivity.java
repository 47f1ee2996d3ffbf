/*
 * Shows the launch screen with rate, privacy and start buttons. Unless the stored REMOVE_ADS flag
 * is set, it also schedules two daily broadcast alarms and loads a native ad. onCreate wires the
 * buttons and sets up the alarms. onResume runs the consent check each time the screen returns,
 * which either hides the ad containers, starts the consent process, or calls LoadAd; LoadAd shows
 * the container and has LoadUnifiedNativeAd fetch an ad, which PopulateUnifiedNativeAdView fills
 * into a freshly inflated view. The FastSave flags REMOVE_ADS, EEA_USER, ADS_CONSENT_SET and
 * SHOW_NON_PERSONALIZE_ADS drive the ad, consent and back-button paths.
 */
package com.garrilio.comkeyboard.shortcutkey;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.garrilio.comkeyboard.shortcutkey.firebase.EveningReceiver;
import com.garrilio.comkeyboard.shortcutkey.firebase.MorningReceiver;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Calendar;

import rb.exit.nativelibrary.MyExitView;

public class StartActivity extends AppCompatActivity {

    RelativeLayout rel_static_ad_layout, rel_native_ad;
    Button btn_start;
    ImageView img_privacy, img_rate;
    Animation push_animation;
    /**
     * Holds this activity so the consent and exit helpers receive it as an Activity argument
     * alongside the context.
     */
    Activity home_activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        home_activity = this;

        // Called during creation so that the later MyExitView.OpenExitScreen call in onBackPressed
        // runs after this init.
        MyExitView.init(this);

        // Reminder alarms are scheduled only when ads have not been removed. Each launch registers
        // them again, which replaces the earlier alarms because the same PendingIntents are
        // matched.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            MorningTask();
            EveningTask();
        }

        // One animation instance is shared by all three buttons as press feedback.
        push_animation = AnimationUtils.loadAnimation(StartActivity.this, R.anim.button_push);

        img_privacy = (ImageView) findViewById(R.id.img_privacy);
        img_rate = (ImageView) findViewById(R.id.img_rate);
        btn_start = (Button) findViewById(R.id.btn_start);

        img_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                GarriLioClass.RateApp(StartActivity.this);
            }
        });

        img_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just on creation, so coming back from MainActivity or the
        // privacy screen, or after reconnecting, tries the ad load again.
        AdMobConsent();
    }

    /**
     * If ads are removed or the device is offline, both ad containers are hidden. Online non-EEA
     * users get an ad directly. EEA users get one only once consent has been recorded; otherwise
     * the consent process is started instead.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (eu_consent_Class.isOnline(StartActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else
                        eu_consent_Class.DoConsentProcess(StartActivity.this, home_activity);
                } else {
                    LoadAd();
                }

            }else {
                rel_native_ad = (RelativeLayout)findViewById(R.id.ad_layout);
                rel_native_ad.setVisibility(View.GONE);

                rel_static_ad_layout = (RelativeLayout)findViewById(R.id.rel_staticad);
                rel_static_ad_layout.setVisibility(View.GONE);
            }
        } else {
            rel_native_ad = (RelativeLayout)findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.GONE);

            rel_static_ad_layout = (RelativeLayout)findViewById(R.id.rel_staticad);
            rel_static_ad_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Makes the native ad container visible before the request so the loaded ad has somewhere to
     * appear. Any exception from the lookup or the load is printed and swallowed, leaving the
     * screen usable.
     */
    private void LoadAd() {
        try {
            rel_native_ad = (RelativeLayout) findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.VISIBLE);

            LoadUnifiedNativeAd();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Kept as a field, but rebuilt on every LoadUnifiedNativeAd call.
     */
    AdRequest native_ad_request;

    private void LoadUnifiedNativeAd(){
        // The ad unit id comes from eu_consent_Helper, the same id passed to the exit screen in
        // onBackPressed.
        AdLoader.Builder builder = new AdLoader.Builder(this, eu_consent_Helper.ad_mob_native_ad_id);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Any earlier ad is removed before the new view is added, so repeated loads from
                // onResume replace the ad rather than stacking views.
                FrameLayout frame_layout = (FrameLayout) StartActivity.this.findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView ad_view = (UnifiedNativeAdView) StartActivity.this.getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(ad, ad_view);
                frame_layout.removeAllViews();
                frame_layout.addView(ad_view);
            }
        });

        // Video ads start with sound on.
        VideoOptions video_options = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions native_ad_options = new NativeAdOptions.Builder().setVideoOptions(video_options).build();
        builder.withNativeAdOptions(native_ad_options);
        AdLoader ad_loader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int error_code) {
                            // A failed load only logs, so the container stays visible, either
                            // empty or still holding an earlier ad.
                            Log.e("Unified Native:", "Failed to load native ad!");
                        }
                    })
                .build();

        Bundle extras = new Bundle();
        // The npa=1 extra is the AdMob key that requests non-personalized ads; it is attached only
        // when SHOW_NON_PERSONALIZE_ADS is set.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"))
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        else
            native_ad_request = new AdRequest.Builder().build();

        ad_loader.loadAd(native_ad_request);
    }

    /**
     * Registers each asset view of the inflated layout with the ad view and copies headline, body,
     * call to action, icon, price, store, rating and advertiser into them. setNativeAd is called
     * last, once every view is registered.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd native_unified_ad, UnifiedNativeAdView ad_view) {

        // On video end the callback only defers to the default behaviour.
        native_unified_ad.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View ad_app_icon = ad_view.findViewById(R.id.ad_app_icon);
        View ad_headline = ad_view.findViewById(R.id.ad_headline);
        View ad_body = ad_view.findViewById(R.id.ad_body);
        View ad_stars = ad_view.findViewById(R.id.ad_stars);
        View ad_price = ad_view.findViewById(R.id.ad_price);
        View ad_store = ad_view.findViewById(R.id.ad_store);
        View ad_advertiser = ad_view.findViewById(R.id.ad_advertiser);
        View ad_call_to_action = ad_view.findViewById(R.id.ad_call_to_action);

        ad_view.setIconView(ad_app_icon);
        ad_view.setHeadlineView(ad_headline);
        ad_view.setBodyView(ad_body);
        ad_view.setStarRatingView(ad_stars);
        ad_view.setPriceView(ad_price);
        ad_view.setStoreView(ad_store);
        ad_view.setAdvertiserView(ad_advertiser);
        ad_view.setCallToActionView(ad_call_to_action);
        // Media is shown through the MediaView, so the separate ImageView is hidden.
        ad_view.setMediaView((MediaView) ad_view.findViewById(R.id.ad_media));
        ImageView ad_image = (ImageView) ad_view.findViewById(R.id.ad_image);
        ad_image.setVisibility(View.GONE);

        ((TextView) ad_headline).setText(native_unified_ad.getHeadline());
        ((TextView) ad_body).setText(native_unified_ad.getBody());
        ((Button) ad_call_to_action).setText(native_unified_ad.getCallToAction());

        // Optional assets: a missing icon collapses its view, while a missing price, store, rating
        // or advertiser leaves an invisible gap.
        if (native_unified_ad.getIcon() == null)
            ad_app_icon.setVisibility(View.GONE);
        else {
            ((ImageView) ad_app_icon).setImageDrawable(native_unified_ad.getIcon().getDrawable());
            ad_app_icon.setVisibility(View.VISIBLE);
        }

        if (native_unified_ad.getPrice() == null)
            ad_price.setVisibility(View.INVISIBLE);
        else {
            ad_price.setVisibility(View.VISIBLE);
            ((TextView) ad_price).setText(native_unified_ad.getPrice());
        }

        if (native_unified_ad.getStore() == null)
            ad_store.setVisibility(View.INVISIBLE);
        else {
            ad_store.setVisibility(View.VISIBLE);
            ((TextView) ad_store).setText(native_unified_ad.getStore());
        }

        if (native_unified_ad.getStarRating() == null)
            ad_stars.setVisibility(View.INVISIBLE);
        else {
            ((RatingBar) ad_stars).setRating(native_unified_ad.getStarRating().floatValue());
            ad_stars.setVisibility(View.VISIBLE);
        }

        if (native_unified_ad.getAdvertiser() == null)
            ad_advertiser.setVisibility(View.INVISIBLE);
        else {
            ((TextView) ad_advertiser).setText(native_unified_ad.getAdvertiser());
            ad_advertiser.setVisibility(View.VISIBLE);
        }

        // These fixed settings run after the null checks and take precedence. Body, store and
        // price end up GONE, while stars and advertiser end up VISIBLE even when the ad has no
        // rating or advertiser.
        ad_body.setVisibility(View.GONE);
        ad_stars.setVisibility(View.VISIBLE);
        ad_advertiser.setVisibility(View.VISIBLE);
        ad_store.setVisibility(View.GONE);
        ad_price.setVisibility(View.GONE);

        ad_view.setNativeAd(native_unified_ad);
    }

    @Override
    public void onBackPressed() {
        // With ads enabled and a connection, the library exit screen gets the stored consent flags
        // and the native ad id; otherwise the helper's exit dialog is shown. super.onBackPressed
        // is not called, so the activity does not finish here.
        boolean remove_ads = FastSave.getInstance().getBoolean("REMOVE_ADS");

        if (!remove_ads) {
            if (eu_consent_Class.isOnline(StartActivity.this)) {
                MyExitView.OpenExitScreen(remove_ads,
                        FastSave.getInstance().getBoolean("EEA_USER"),
                        FastSave.getInstance().getBoolean("ADS_CONSENT_SET"),
                        FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"),
                        eu_consent_Helper.ad_mob_native_ad_id);
            } else
                eu_consent_Class.ExitDialog(StartActivity.this, home_activity);
        } else
            eu_consent_Class.ExitDialog(StartActivity.this, home_activity);
    }

    /**
     * Schedules a daily repeating broadcast to MorningReceiver at 10:00 local time. Run at 11:30,
     * today's 10:00 has passed, so one day is added and the first alarm fires at 10:00 tomorrow;
     * run at 09:00, it fires at 10:00 today.
     */
    public void MorningTask() {

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 10); // For 10 AM
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar curCal = Calendar.getInstance();
        if (curCal.after(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }

        Intent myIntent = new Intent(this, MorningReceiver.class);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so setRepeating replaces the
        // earlier alarm instead of adding another. Request code 10000 is shared with EveningTask,
        // but the intents target different receiver classes, so the two PendingIntents stay
        // separate.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

    /**
     * Same scheme as MorningTask, for EveningReceiver at 18:00. Run at 19:15, the first alarm is
     * 18:00 the next day.
     */
    public void EveningTask() {

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 18); //For 6 PM
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // check if launch time is passed and then add day to calendar which will generate alarm for next day:

        Calendar curCal = Calendar.getInstance();
        if (curCal.after(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }

        Intent myIntent = new Intent(this, EveningReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

}
