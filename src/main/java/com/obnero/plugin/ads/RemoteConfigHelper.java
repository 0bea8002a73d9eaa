package com.obnero.plugin.ads;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

public class RemoteConfigHelper {

    /**
     * The shared remote config, with the retry count defaulting to AdManager's own start value.
     */
    public static FirebaseRemoteConfig getRemoteConfig(Activity activity, AdConfig adConfig) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Until a fetch gives a value, the retry count key reads as 7. The config is one shared
        // instance.
        remoteConfig.setDefaultsAsync(Collections.<String, Object>singletonMap(adConfig.retryCountKey, 7L));
        return remoteConfig;
    }
}
