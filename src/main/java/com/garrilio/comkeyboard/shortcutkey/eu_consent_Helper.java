/*
 * Static, mutable ad unit ids shared by the screens; win_category_dataActivity.LoadAd passes the
 * interstitial one to setAdUnitId.
 */
package com.garrilio.comkeyboard.shortcutkey;

/**
 * Ad unit ids: Google's published sample ids, which always serve test ads.
 */
public class eu_consent_Helper {
    public static String ad_mob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";
    public static String admob_interstial_ad_id = "ca-app-pub-3940256099942544/1033173712";
}
