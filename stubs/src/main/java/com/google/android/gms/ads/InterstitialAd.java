/*
 * show opens an ordinary Dialog, where the SDK shows a full-screen activity; the ad unit id is
 * ignored.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): loadAd makes the ad
 * ready at once, show opens a plain "Test ad" dialog, and closing that dialog calls the
 * listener's onAdClosed.
 */
public class InterstitialAd {

    private final Context context;
    private AdListener ad_listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String ad_unit_id) {
    }

    public void setAdListener(AdListener listener) {
        ad_listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        text.setText("Test ad");
        text.setPadding(60, 60, 60, 60);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ad_listener.onAdClosed();
            }
        });
        dialog.show();
    }
}
