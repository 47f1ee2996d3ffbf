package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the class only keys
 * the network extras of an AdRequest.
 */
public class AdMobAdapter {
}
