/*
 * Stand-in for the Google Mobile Ads SDK (no registry here serves it): a plain local replacement
 * that delivers local ads so that the ads plug-in runs; see README.md.
 */
package com.google.android.gms.ads;

/** How video in an ad plays; the stand-in plays none. */
public class VideoOptions {

    public static class Builder {

        /** Whether video starts muted. */
        public Builder b(boolean startMuted) {
            return this;
        }

        /** Builds the options. */
        public VideoOptions a() {
            return new VideoOptions();
        }
    }
}
