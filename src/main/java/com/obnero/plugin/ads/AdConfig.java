/*
 * Holds the remote-config key names and the ad unit ids, which subclasses fill through three
 * abstract hooks that the constructor calls in order. chooseAdPlatform returns platform code 1 or
 * 2: a remote-config value wins when it names a platform, and otherwise the choice depends on
 * whether a given package is installed.
 */
package com.obnero.plugin.ads;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obnero.plugin.ads.util.AdLogger;
import com.obnero.plugin.ads.util.PackageUtils;

public abstract class AdConfig {

    public String platformKey = "Ad_Platform";
    public String showKey = "Ad_Show";
    public String retryCountKey = "Ad_Retry_Count";

    public String admobAppId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";

    public String adUnitBanner = "";
    public String adUnitInterstitial = "";
    public String adUnitNative = "";
    public String adUnitBigBanner = "";
    public String adUnitRewarded = "";
    public String adUnitAppOpen = "";

    public String adUnitFacebookBanner = "";
    public String adUnitFacebookInterstitial = "";

    /**
     * The hooks run before any subclass field initializers, so they should assign these inherited
     * fields rather than rely on the subclass's own fields.
     */
    public AdConfig(){
        initKeys();
        initAdmobIds();
        initAdUnitIds();
    }

    public abstract void initKeys();

    public abstract void initAdmobIds();

    public abstract void initAdUnitIds();



    public abstract int resolvePlatform(Activity activity);

    public int chooseAdPlatform(Activity activity) {
        FirebaseRemoteConfig remoteConfig = RemoteConfigHelper.getRemoteConfig(activity,this);

        boolean isNeedUseAdmob = true;
        // With the checked package installed the fallback becomes platform 2; otherwise it is 1.
        if(PackageUtils.isAppInstalled(activity,"com.facebook.katana")){ //Facebook installed
            isNeedUseAdmob = false;
        }

        AdLogger.log("Auto Choose , Ad platform is "+(isNeedUseAdmob?"Admob":"Facebook"));

        // 1: Admob, 2: Facebook
        if(remoteConfig!=null){
            String usePlatform = remoteConfig.getString(platformKey);
            AdLogger.log("In AdManager Remote Config, Ad platform is " + usePlatform);
            // A recognised remote value, matched ignoring case, beats the installed-app fallback,
            // so "admob" returns 1 even with the package installed; any other value falls through.
            if(usePlatform.equalsIgnoreCase("FACEBOOK")){
                return 2;
            }else if(usePlatform.equalsIgnoreCase("ADMOB")) {
                return 1;
            }
        }
        return isNeedUseAdmob?1:2;
    }

}
