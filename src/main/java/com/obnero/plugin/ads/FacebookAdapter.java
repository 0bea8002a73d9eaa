package com.obnero.plugin.ads;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Only stores the shared adapter state. No ads are loaded by this class.
 */
public class FacebookAdapter extends AdAdapter {

    /**
     * By passing information: activity, adLayout, adType, etc.
     *
     * @param adConfig      The ad settings with the ad unit ids.
     * @param activity      The activity that shows the ads.
     * @param adLayout      Ads container to hold ads.
     * @param adType        The type of ad to load.
     * @param resetCallback Called when an ad has loaded.
     * @param loadCallback  Receives the load progress, may be null.
     */
    public FacebookAdapter(AdConfig adConfig, Activity activity, LinearLayout adLayout, int adType, ResetCallback resetCallback, AdLoadCallback loadCallback) {

        super(adConfig, activity, adLayout, adType, resetCallback, loadCallback);
    }

}
