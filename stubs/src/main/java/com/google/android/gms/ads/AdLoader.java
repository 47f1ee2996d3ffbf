/*
 * loadAd calls the listener synchronously with a fixed ad, where the SDK loads from the network
 * and reports later; the ad listener is dropped.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): loadAd hands a plain
 * placeholder native ad, with a headline and a call to action, to the listener given to
 * forUnifiedNativeAd.
 */
public class AdLoader {

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener native_listener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener native_listener) {
        this.native_listener = native_listener;
    }

    public void loadAd(AdRequest request) {
        if (native_listener != null) {
            native_listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test ad", "Open"));
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener native_listener;

        public Builder(Context context, String ad_unit_id) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            native_listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(native_listener);
        }
    }
}
