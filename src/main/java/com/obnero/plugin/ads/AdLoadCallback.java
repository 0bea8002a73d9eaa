package com.obnero.plugin.ads;

/**
 * Receives start, success and failure notices for one ad load.
 */
public interface AdLoadCallback {

    void onAdLoadStart();

    void onAdLoaded();

    void onAdLoadFailed();
}
