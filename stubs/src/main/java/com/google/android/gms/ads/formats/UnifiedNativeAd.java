/*
 * Each ad gets its own VideoController, whose callbacks never fire, and getStarRating gives a null
 * Double rather than a number.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a placeholder native
 * ad with a headline and a call to action; its other assets are null.
 */
public class UnifiedNativeAd {

    private final String headline;
    private final String call_to_action;
    private final VideoController video_controller = new VideoController();

    public UnifiedNativeAd(String headline, String call_to_action) {
        this.headline = headline;
        this.call_to_action = call_to_action;
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return call_to_action;
    }

    public String getBody() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public VideoController getVideoController() {
        return video_controller;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
