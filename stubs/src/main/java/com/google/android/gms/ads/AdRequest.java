/*
 * Extras passed to addNetworkExtrasBundle are dropped.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the placeholder ads
 * need nothing from a request, so it holds nothing.
 */
public class AdRequest {

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
