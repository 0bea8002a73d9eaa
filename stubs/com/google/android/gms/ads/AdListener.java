/*
 * Stand-in for the Google Mobile Ads SDK (no registry here serves it): a plain local replacement
 * that delivers local ads so that the ads plug-in runs; see README.md.
 */
package com.google.android.gms.ads;

/** Events of an ad loader. */
public abstract class AdListener {

    /**
     * Only onAdLoaded here; the SDK's class also has failure and click events.
     */
    public void onAdLoaded() {
    }
}
