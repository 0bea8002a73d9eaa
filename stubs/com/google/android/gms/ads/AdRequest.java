/*
 * Stand-in for the Google Mobile Ads SDK (no registry here serves it): a plain local replacement
 * that delivers local ads so that the ads plug-in runs; see README.md.
 */
package com.google.android.gms.ads;

/** One ad request. */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
