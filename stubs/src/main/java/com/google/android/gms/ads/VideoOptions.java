/*
 * setStartMuted ignores its value.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the placeholder ads
 * hold no video, so the options hold nothing.
 */
public class VideoOptions {

    public static class Builder {

        public Builder setStartMuted(boolean start_muted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
