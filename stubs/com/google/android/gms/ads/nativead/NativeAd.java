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

    public NativeAd(String headline) {
        this.headline = headline;
    }

    /** Destroys the ad: its assets are released. */
    public void a() {
        headline = null;
    }

    /** The advertiser. */
    public String b() {
        return null;
    }

    /** The body text. */
    public String c() {
        return null;
    }

    /** The call to action. */
    public String d() {
        return null;
    }

    /** The headline. */
    public String e() {
        return headline;
    }

    /** The icon. */
    public Image f() {
        return null;
    }

    /** The price. */
    public String g() {
        return null;
    }

    /** The star rating. */
    public Double i() {
        return null;
    }

    /** The store. */
    public String j() {
        return null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {

        /** The image as a drawable. */
        public abstract Drawable a();
    }
}
