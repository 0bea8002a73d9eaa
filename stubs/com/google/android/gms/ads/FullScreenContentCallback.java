/*
 * Stand-in for the Google Mobile Ads SDK (no registry here serves it): a plain local replacement
 * that delivers local ads so that the ads plug-in runs; see README.md.
 */
package com.google.android.gms.ads;

/** Events of a full-screen ad. */
public abstract class FullScreenContentCallback {

    /** The ad was dismissed. */
    public void b() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /** The ad was shown. */
    public void e() {
    }
}
