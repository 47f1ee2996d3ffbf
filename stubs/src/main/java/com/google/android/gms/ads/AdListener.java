/*
 * Within these stubs only onAdClosed is ever called, by InterstitialAd's dialog.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the ad callbacks that
 * the app overrides, each doing nothing by default.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int error_code) {
    }

    public void onAdClosed() {
    }
}
