/*
 * Coordinates ad loading for one activity, using a config that must be registered through the
 * static setConfig before any instance is built. initAdapters creates the adapters for a container
 * and ad type. loadAd then checks the network, refreshes the remote settings and hands the load to
 * the Admob adapter. Destroy, pause and resume are forwarded to that adapter only.
 */
package com.obnero.plugin.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obnero.plugin.ads.util.AdLogger;
import com.obnero.plugin.ads.util.NetworkUtils;

public class AdManager {

    private static AdConfig adConfig;

    private static long adRetryCount = 7;

    public AdManager(Activity activity) {

        // Without a registered config the constructor stops here, leaving activity unset and
        // platform at -1.
        if (adConfig == null) {
            AdLogger.logError("AdManager initSetting must come first!");
            return;
        }

        AdLogger.log("RemoteConfig key, Ad_Retry_Count: " + adConfig.retryCountKey);
        AdLogger.log("RemoteConfig key, Ad_Show: " + adConfig.showKey);
        AdLogger.log("RemoteConfig key, Ad_Platform: " + adConfig.platformKey);

        this.activity = activity;
        platform = adConfig.resolvePlatform(activity);

        remoteConfig = RemoteConfigHelper.getRemoteConfig(activity, adConfig);
        // Writes the static retry count, so the value is shared by every AdManager instance.
        adRetryCount = remoteConfig.getLong(adConfig.retryCountKey);
        AdLogger.log("In AdManager RemoteConfig, AD_LOAD_RETRY_COUNT is " + adRetryCount);

    }



    /**
     * The config is static, so it is shared by every instance, and a later call replaces it for
     * all of them.
     */
    public static void setConfig(AdConfig config){
        adConfig = config;
    }

    private Activity activity;
    public FirebaseRemoteConfig remoteConfig;
    private int adType;
    private int platform = -1;//1,admob,2,facebook.
    private AdLoadCallback loadCallback;
    private int loadAttempts = 0;
    private FacebookAdapter facebookAdapter;
    private AdmobAdapter admobAdapter;

    private String adId = null;

    /**
     * Each of these callbacks clears the attempt counter when its adapter reports a successful
     * load.
     */
    private ResetCallback admobCallback = new ResetCallback() {
        @Override
        public void reset() {
            loadAttempts = 0;
        }
    };

    private ResetCallback facebookCallback = new ResetCallback() {
        @Override
        public void reset() {
            loadAttempts = 0;
        }
    };


    //销毁
    public void destroy(){
        // Only the Admob adapter is destroyed.
        if (admobAdapter!=null){
            admobAdapter.destroy();
        }
    }
    public void showBanner(LinearLayout adLayout, int adType) {

        initAdapters(adLayout, adType, null);
    }


    /**
     * Must run before loadAd, which loads nothing while no adapter exists; each call replaces both
     * adapters and the stored load callback.
     */
    public void initAdapters(LinearLayout adLayout, int adType, AdLoadCallback loadCallback) {

        this.loadCallback = loadCallback;
        this.adType = adType;
        admobAdapter = new AdmobAdapter(adConfig, activity, adLayout, adType, admobCallback, loadCallback);
        facebookAdapter = new FacebookAdapter(adConfig, activity, adLayout, adType, facebookCallback, loadCallback);
    }

    /**
     * 默认使用admob加载广告
     */
    public void load(){
        //1, admob ;2,facebook
        loadAd(1,null);
    }

    public void loadAd(int platform_index,String adStringId){
        // Indexes other than 1 and 2 keep the current platform. An empty or null id keeps the id
        // from an earlier call, so a custom id stays in use for later loads.
        if (platform_index==1|| platform_index==2){
            platform = platform_index;
        }
        if (!TextUtils.isEmpty(adStringId)){
            adId = adStringId;
        }

        // Start is reported before the network check, so an offline load sends start and then
        // failure.
        if (this.loadCallback != null) {
            this.loadCallback.onAdLoadStart();
        }
        // If user turn off the Mobile Network Data for this app, and no wifi network connect, no ads will show.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            if (this.loadCallback != null) {
                this.loadCallback.onAdLoadFailed();
            }
            AdLogger.log("AdManager ready to loadAd ,but no network connect.");
            return;
        }

        // 通过远程获得广告参数
        remoteConfig = RemoteConfigHelper.getRemoteConfig(activity,adConfig);
        if(remoteConfig!=null){
            adRetryCount = remoteConfig.getLong(adConfig.retryCountKey);
            AdLogger.log("In AdManager RemoteConfig, Ad retryCount is " + adRetryCount);
            // Whenever remote config is available, the platform is set to 1 and overrides the
            // argument, so loadAd(2, null) still takes case 1.
            platform = 1;
        }

        AdLogger.log("adType:"+adType);
        // A platform value other than 1 or 2 matches no case, so nothing is loaded.
        switch(platform){
            case 1:{
                if(admobAdapter!=null){
                    // This catch only reaches exceptions thrown while showAd starts the load;
                    // anything that happens later in the asynchronous load does not come here.
                    try {
                        admobAdapter.showAd(adId);
                    }catch (Exception e){
                        e.printStackTrace();
                        if (loadCallback != null) {
                            loadCallback.onAdLoadFailed();
                        }
                    }
                }
            }
            break;
            case 2:{
                // Facebook ads are also served through the Admob adapter
                if(admobAdapter!=null){
                    try {
                        admobAdapter.showAd(adId);
                    }catch (Exception e){
                        e.printStackTrace();
                        if (loadCallback != null) {
                            loadCallback.onAdLoadFailed();
                        }
                    }
                }
            }
            break;
        }
    }

    public void pause() {

        if (admobAdapter != null) {
            admobAdapter.pause();
        }
    }

    public void resume() {

        if (admobAdapter != null) {
            admobAdapter.resume();
        }
    }
}
