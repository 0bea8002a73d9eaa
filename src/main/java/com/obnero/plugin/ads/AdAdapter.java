package com.obnero.plugin.ads;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Shared state for one ad slot: the config, the host activity, the container, the ad type and both
 * callbacks.
 */
public abstract class AdAdapter {

    protected AdConfig adConfig;
    protected Activity activity;
    protected LinearLayout container;
    protected int adType;
    protected ResetCallback resetCallback;
    protected AdLoadCallback loadCallback;

    /**
     * By passing information: activity, adLayout, adType, etc.
     *
     * @param adConfig The ad settings with the ad unit ids.
     * @param activity The activity that shows the ads.
     * @param adLayout Ads container to hold ads.
     * @param adType The type of ad to load.
     * @param resetCallback Called when an ad has loaded.
     * @param loadCallback Receives the load progress, may be null.
     */
    public AdAdapter(AdConfig adConfig, Activity activity, LinearLayout adLayout, int adType, ResetCallback resetCallback, AdLoadCallback loadCallback) {

        this.adConfig = adConfig;
        this.activity = activity;
        this.container = adLayout;
        this.adType = adType;
        this.resetCallback = resetCallback;
        this.loadCallback = loadCallback;
    }

}
