/*
 * Shows one ad in the activity's ad container. onCreate builds an AdManager, prepares adapters for
 * type 5, which the Admob adapter loads as a large native ad, and starts the load; pause, resume
 * and destroy are forwarded to the manager.
 */
package com.obnero.plugin.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class AdShowActivity extends Activity {

    private AdManager adManager;

    private LinearLayout adContainer;
    /**
     * All three callbacks are empty, so load progress is ignored.
     */
    AdLoadCallback adLoadCallback = new AdLoadCallback() {
        @Override
        public void onAdLoadStart() {

        }

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdLoadFailed() {

        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_ad_show);

        adContainer = findViewById(R.id.adLayout);
        // AdManager.setConfig must already have been called, or the manager is left without an
        // activity.
        adManager = new AdManager(this);
        adManager.initAdapters(adContainer, 5, adLoadCallback);
        adManager.load();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (adManager != null) {
            adManager.destroy();
        }

    }

    @Override
    protected void onPause() {

        super.onPause();

        if (adManager != null) {
            adManager.pause();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (adManager != null) {
            adManager.resume();
        }
    }
}
