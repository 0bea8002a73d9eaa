/*
 * Stand-in for the Google Mobile Ads SDK (no registry here serves it): a plain local replacement
 * that delivers local ads so that the ads plug-in runs; see README.md.
 */
package com.google.android.gms.ads;

/** How video in an ad plays. */
public class VideoOptions {

    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {

        private boolean startMuted = true;

        /** Whether video starts muted. */
        public Builder b(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /** Builds the options. */
        public VideoOptions a() {
            return new VideoOptions(startMuted);
        }
    }
}
