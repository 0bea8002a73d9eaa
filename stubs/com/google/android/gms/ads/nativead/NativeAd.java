/*
 * Stand-in for the Google Mobile Ads SDK (no registry here serves it): a plain local replacement
 * that delivers local ads so that the ads plug-in runs; see README.md.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * A native ad whose only asset is its headline; every other asset is absent (null).
 */
public class NativeAd {

    private String headline;

    /**
     * Unlike the SDK, where NativeAd is abstract, this stub is built straight from a headline.
     */
    public NativeAd(String headline) {
        this.headline = headline;
    }

    /** Destroys the ad: its assets are released. */
    public void destroy() {
        headline = null;
    }

    public String getAdvertiser() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getHeadline() {
        return headline;
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
