/*
 * Supplies the game's ad unit identifiers and preference key names to the plugin's base ad
 * configuration by overriding its init hooks. Platform selection is handed unchanged to the
 * inherited chooseAdPlatform with the same activity.
 */
package com.obnero.game2048.ads;

import android.app.Activity;

public class AdConfig extends com.obnero.plugin.ads.AdConfig {


    @Override
    public void initAdUnitIds() {
        adUnitInterstitial = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        adUnitNative = "YOUR_ADMOB_NATIVE_UNIT_ID";

        adUnitBigBanner = "YOUR_ADMOB_BIG_BANNER_UNIT_ID";
    }

    @Override
    public void initAdmobIds() {
        // This hook fills the rewarded and app-open units and both Facebook-specific units. The
        // banner and native units are set in initAdUnitIds instead.
        adUnitRewarded = "YOUR_FACEBOOK_PLACEMENT_ID_1";
        adUnitAppOpen = "YOUR_FACEBOOK_PLACEMENT_ID_2";
        adUnitFacebookBanner = "YOUR_FACEBOOK_PLACEMENT_ID_3";
        adUnitFacebookInterstitial = "YOUR_FACEBOOK_PLACEMENT_ID_4";
    }


    @Override
    public void initKeys() {
        platformKey = "Ad_Game2048_Platform";
        showKey = "Ad_Game2048_Show";
        retryCountKey = "Ad_Game2048_Retry_Count";
    }

    @Override
    public int resolvePlatform(Activity activity) {
        return chooseAdPlatform(activity);
    }
}
