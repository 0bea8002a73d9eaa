package com.obnero.game2048;

import android.app.Application;

import com.obnero.game2048.ads.AdConfig;
import com.obnero.plugin.ads.AdManager;

/**
 * The app's start: hands the ads plug-in its config before any ad screen is built.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate so the config is in place before any activity starts.
        AdManager.setConfig(new AdConfig());
    }
}
