/*
 * Stand-in for the Google Mobile Ads SDK (no registry here serves it): a plain local replacement
 * that delivers local ads so that the ads plug-in runs; see README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once, unlike the SDK's asynchronous start.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
