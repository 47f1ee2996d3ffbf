/*
 * Shows the home screen, where four category buttons, a settings icon and a back icon each lead to
 * another screen or close this one, with an optional AdMob interstitial shown first. Each click
 * stores a destination code in onBackClick, then calls ShowInterstitialAd or, when the REMOVE_ADS
 * flag is set, BackScreen directly. If the interstitial is shown, navigation waits until
 * onAdClosed calls BackScreen, which reads the stored code. Because of this, the code must be set
 * before the ad path starts. onResume repeats the consent check and ad loading on every return to
 * this screen, replacing the interstitial and the native ad.
 */
package com.garrilio.comkeyboard.shortcutkey;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.garrilio.comkeyboard.shortcutkey.Linux.Linux_CategoryActivity;
import com.garrilio.comkeyboard.shortcutkey.Mac.Mac_CategoryActivity;
import com.garrilio.comkeyboard.shortcutkey.Web.Web_CategoryActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class MainActivity extends AppCompatActivity {

    LinearLayout btn_win;
    LinearLayout btn_linux;
    LinearLayout btn_mac;
    LinearLayout btn_web;

    /**
     * Loaded once in onCreate and shared by every click handler for the press feedback.
     */
    Animation push_animation;


    RelativeLayout rel_native_ad;
    InterstitialAd admob_interstitial;

    AdRequest interstitial_adRequest;
    AdRequest native_ad_request;
    ImageView img_back;

    ImageView img_setting;
    /**
     * Destination code read by BackScreen: 0 closes this screen, 1 Windows, 2 Linux, 3 Web, 4 Mac,
     * 5 settings. Any other value makes BackScreen do nothing.
     */
    int onBackClick = 0;

    /**
     * Set in onResume and passed to the consent process. It holds whichever MainActivity instance
     * resumed last.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        setTitle("Computer Shortcut Keys");

        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);

        btn_win = (LinearLayout) findViewById(R.id.btn_win);
        btn_linux = (LinearLayout) findViewById(R.id.btn_linux);
        btn_mac = (LinearLayout) findViewById(R.id.btn_mac);
        btn_web = (LinearLayout) findViewById(R.id.btn_web);
        img_back = (ImageView) findViewById(R.id.img_back);

        img_setting = (ImageView) findViewById(R.id.img_setting);


        // Each button handler sets its code and then takes the same ad-or-navigate path. Only the
        // number differs between them: Windows 1, Linux 2, Web 3, Mac 4, settings 5.
        btn_win.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                // Set before the ad is shown, because onAdClosed may call BackScreen later and
                // needs the choice already stored.
                onBackClick = 1;

                // With REMOVE_ADS set, no interstitial is involved and navigation is immediate.
                if(!FastSave.getInstance().getBoolean("REMOVE_ADS")){
                    ShowInterstitialAd();
                }else{
                    BackScreen();
                }
            }
        });

        btn_linux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                onBackClick = 2;

                if(!FastSave.getInstance().getBoolean("REMOVE_ADS")){
                    ShowInterstitialAd();
                }else{
                    BackScreen();
                }

            }
        });

        btn_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                onBackClick = 3;

                if(!FastSave.getInstance().getBoolean("REMOVE_ADS")){
                    ShowInterstitialAd();
                }else{
                    BackScreen();
                }

            }
        });

        btn_mac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                onBackClick = 4;

                if(!FastSave.getInstance().getBoolean("REMOVE_ADS")){
                    ShowInterstitialAd();
                }else{
                    BackScreen();
                }

            }
        });

        img_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(push_animation);

                onBackClick = 5;

                if(!FastSave.getInstance().getBoolean("REMOVE_ADS")){
                    ShowInterstitialAd();
                }else{
                    BackScreen();
                }
            }
        });

        // Routes through onBackPressed so the back icon resets the code to 0 and shares the
        // ad-then-close path.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);

                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Assigned before AdMobConsent because the consent call may pass this field on.
        activity = this;

        AdMobConsent();

    }


    /**
     * Decides whether ads load. With REMOVE_ADS set or no connection, the ad area is hidden. An
     * EEA user who has not yet given consent goes to the consent process instead, and nothing
     * loads here. Everyone else loads ads.
     */
    private void AdMobConsent() {

        if(!FastSave.getInstance().getBoolean("REMOVE_ADS")){

            if(eu_consent_Class.isOnline(MainActivity.this)) {

                if(FastSave.getInstance().getBoolean("EEA_USER")){

                    if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET")){

                        LoadAd();
                    }else{
                        // No ad is loaded in this branch, so admob_interstitial stays as it was
                        // and ShowInterstitialAd may navigate without an ad.
                        eu_consent_Class.DoConsentProcess(MainActivity.this ,activity);
                    }
                }else{
                    LoadAd();
                }

            }else{
                rel_native_ad = (RelativeLayout)findViewById(R.id.ad_layout);
                rel_native_ad.setVisibility(View.GONE);
            }
        }else{
            rel_native_ad = (RelativeLayout)findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.GONE);
        }

    }


    /**
     * Builds the interstitial request and makes the ad area visible. It starts the native ad load,
     * then creates and loads a new interstitial. Any exception is only printed, which can leave
     * admob_interstitial null. ShowInterstitialAd handles that case by navigating directly.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // npa=1 is the AdMob network extra asking for non-personalized ads. It is attached
            // only when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");

            if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")){
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            rel_native_ad = (RelativeLayout)findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.VISIBLE);

            LoadUnifiedNativeAd();

            admob_interstitial = new InterstitialAd(MainActivity.this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);

            // A failed load does nothing here. A later ShowInterstitialAd then sees isLoaded()
            // false and navigates at once.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Navigation after the ad is dismissed happens only here, using the code
                    // stored before the ad was shown.
                    BackScreen();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Requests one unified native ad with sound-on video options. When it arrives, it is inflated
     * into native_ad_layout. A failure is only logged, so the layout keeps whatever it held
     * before.
     */
    private void LoadUnifiedNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, eu_consent_Helper.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                // Clearing first means a reload after each onResume replaces the earlier ad view
                // instead of stacking another one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // setStartMuted(false) means native video plays with sound from the start.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        // Same non-personalized choice as the interstitial, built as a separate request for the
        // native loader.
        if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")){
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }else{

            native_ad_request = new AdRequest.Builder().build();

        }

        adLoader.loadAd(native_ad_request);
    }


    /**
     * Registers each asset view with the ad view and fills the headline, body and call-to-action
     * text. Optional assets get per-null visibility. The unconditional lines before setNativeAd
     * then decide what is finally shown. Casts assume the ids in native_ad_unified match these
     * widget types.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View iconView = adView.findViewById(R.id.ad_app_icon);
        View headingView = adView.findViewById(R.id.ad_headline);
        View bodyView = adView.findViewById(R.id.ad_body);
        View rateStarView = adView.findViewById(R.id.ad_stars);
        View priceView = adView.findViewById(R.id.ad_price);
        View storeView = adView.findViewById(R.id.ad_store);
        View advertiseView = adView.findViewById(R.id.ad_advertiser);
        View buttonCallToActionView = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(iconView);
        adView.setHeadlineView(headingView);
        adView.setBodyView(bodyView);
        adView.setStarRatingView(rateStarView);
        adView.setPriceView(priceView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiseView);
        adView.setCallToActionView(buttonCallToActionView);

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        ImageView imgView = (ImageView) adView.findViewById(R.id.ad_image);
        // The static image view stays hidden; the registered MediaView shows the main image or
        // video instead.
        imgView.setVisibility(View.GONE);

        ((TextView) headingView).setText(nativeAd.getHeadline());

        ((TextView) bodyView).setText(nativeAd.getBody());

        ((Button) buttonCallToActionView).setText(nativeAd.getCallToAction());

        // A missing icon uses GONE and collapses its space. The other optional fields below use
        // INVISIBLE and keep their space.
        if (nativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            ((ImageView) iconView).setImageDrawable(nativeAd.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            priceView.setVisibility(View.INVISIBLE);
        } else {

            priceView.setVisibility(View.VISIBLE);
            ((TextView) priceView).setText(nativeAd.getPrice());

        }

        if (nativeAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {

            storeView.setVisibility(View.VISIBLE);
            ((TextView) storeView).setText(nativeAd.getStore());

        }

        if (nativeAd.getStarRating() == null) {
            rateStarView.setVisibility(View.INVISIBLE);
        } else {

            ((RatingBar) rateStarView).setRating(nativeAd.getStarRating().floatValue());
            rateStarView.setVisibility(View.VISIBLE);

        }

        if (nativeAd.getAdvertiser() == null) {
            advertiseView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertiseView).setText(nativeAd.getAdvertiser());
            advertiseView.setVisibility(View.VISIBLE);
        }

        // These run after the null checks and override them. Body, store and price always end up
        // GONE. Stars and advertiser always end up VISIBLE, even when the ad has no rating or
        // advertiser.
        bodyView.setVisibility(View.GONE);

        rateStarView.setVisibility(View.VISIBLE);

        advertiseView.setVisibility(View.VISIBLE);

        storeView.setVisibility(View.GONE);

        priceView.setVisibility(View.GONE);

        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        // Reset first, so any earlier button choice is dropped and the close path is taken.
        onBackClick = 0;

        // With the code at 0, either path ends in BackScreen finishing this screen. After an ad,
        // that happens through onAdClosed.
        if(!FastSave.getInstance().getBoolean("REMOVE_ADS")){
            ShowInterstitialAd();
        }else{
            BackScreen();
        }

    }

    /**
     * Shows the interstitial only if it exists and has finished loading. Otherwise it navigates at
     * once, so each path reaches BackScreen either now or when the ad closes.
     */
    private void ShowInterstitialAd() {
        if(admob_interstitial!=null){
            if(admob_interstitial.isLoaded()){
                admob_interstitial.show();
            }else{
                BackScreen();
            }
        }else{
            BackScreen();
        }
    }


    private void BackScreen(){
        switch (onBackClick){
            case 0:
                finish();
                // Suppresses the exit transition animation for this finish.
                overridePendingTransition(0,0);
                break;

            case 1:
                // Navigation to another screen leaves this screen on the back stack. Only code 0
                // finishes it.
                Intent windows = new Intent(getApplicationContext(), CategoryActivity.class);
                startActivity(windows);
                break;

            case 2:
                Intent linux = new Intent(getApplicationContext(), Linux_CategoryActivity.class);
                startActivity(linux);
                break;

            case 3:
                Intent web = new Intent(getApplicationContext(), Web_CategoryActivity.class);
                startActivity(web);
                break;
            case 4:
                Intent mac = new Intent(getApplicationContext(), Mac_CategoryActivity.class);
                startActivity(mac);
                break;

            case 5:
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                break;
        }

    }
}
