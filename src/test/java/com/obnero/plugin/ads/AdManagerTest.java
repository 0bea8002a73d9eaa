/*
 * Robolectric tests of the ads plug-in using the game's AdConfig. Ad types 1, 3 and 5 put a native
 * ad view in the given layout, and type 2 loads an interstitial. Each load reports start, then
 * loaded or failed, to the recording callback. Ads arrive through posted main-looper work with the
 * ad unit id as headline, so each test idles before checking views and events. The last test
 * covers how the platform is picked from remote config and from whether the Facebook app is
 * installed.
 */
package com.obnero.plugin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Callback events in the order they arrive, shared by every manager in a test.
     */
    private final List<String> events = new ArrayList<>();
    private final AdLoadCallback recorder = new AdLoadCallback() {
        @Override
        public void onAdLoadStart() {
            events.add("start");
        }

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdLoadFailed() {
            events.add("failed");
        }
    };

    private Activity activity;
    private LinearLayout layout;
    /**
     * The game's config; its platformKey names the remote config entry the tests set.
     */
    private final com.obnero.game2048.ads.AdConfig config = new com.obnero.game2048.ads.AdConfig();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new LinearLayout(activity);
    }

    @After
    public void clearRemotePlatform() {
        // FirebaseRemoteConfig is one shared instance, so a platform set by one test is cleared
        // before the next.
        setRemotePlatform("");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setRemotePlatform(String value) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap(config.platformKey, value));
    }

    private static String headline(View adView) {
        return ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString();
    }

    @Test
    public void adScreenShowsTheBigNativeAdAndReleasesItOnDestroy() {
        ActivityController<AdShowActivity> controller = Robolectric.buildActivity(AdShowActivity.class).setup();
        idle();
        LinearLayout adLayout = controller.get().findViewById(R.id.adLayout);
        NativeAdView adView = (NativeAdView) adLayout.getChildAt(0);

        // The big banner unit id shows as the headline, because a loaded ad carries its unit id
        // there.
        assertEquals("YOUR_ADMOB_BIG_BANNER_UNIT_ID", headline(adView));
        // Body and price are invisible and keep their space, while icon and advertiser are gone
        // and take none.
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.GONE, adView.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.GONE, adView.findViewById(R.id.ad_advertiser).getVisibility());

        // Destroying the screen releases the native ad, which then reports no headline.
        controller.pause().stop().destroy();
        assertNull(adView.getNativeAd().getHeadline());
    }

    @Test
    public void nativeTypesFillTheContainerAndReportLoaded() {
        AdManager manager = new AdManager(activity);
        manager.initAdapters(layout, 1, recorder);
        // The unit id passed to loadAd is the one delivered, as the headline shows.
        manager.loadAd(1, "banner-unit");
        idle();
        assertEquals("banner-unit", headline(layout.getChildAt(0)));
        assertEquals(View.VISIBLE, layout.getVisibility());

        AdManager second = new AdManager(activity);
        second.initAdapters(layout, 3, recorder);
        second.load();
        idle();
        // A second manager on the same layout replaces the earlier ad view rather than adding one
        // beside it.
        assertEquals(1, layout.getChildCount());
        assertEquals("YOUR_ADMOB_NATIVE_UNIT_ID", headline(layout.getChildAt(0)));
        // The native ad's call-to-action button is hidden.
        assertEquals(View.INVISIBLE, layout.getChildAt(0).findViewById(R.id.ad_call_to_action).getVisibility());

        AdManager third = new AdManager(activity);
        third.initAdapters(layout, 5, recorder);
        third.load();
        idle();
        // Each of the three loads reports start and then loaded, in order.
        assertEquals(List.of("start", "loaded", "start", "loaded", "start", "loaded"), events);
    }

    @Test
    public void anInterstitialIsShownAndReportedLoaded() {
        AdManager manager = new AdManager(activity);
        manager.initAdapters(layout, 2, recorder);
        manager.load();
        idle();
        // The interstitial reports start, then loaded once its posted load has run.
        assertEquals(List.of("start", "loaded"), events);
    }

    @Test
    public void withoutNetworkNothingLoads() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkUtils report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdManager manager = new AdManager(activity);
        manager.initAdapters(layout, 3, recorder);
        manager.load();
        idle();
        // The load starts, fails at once and puts nothing in the layout.
        assertEquals(List.of("start", "failed"), events);
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void aRemotePlatformWinsElseTheFacebookAppDecides() {
        // With no remote value and no Facebook app, platform 1 is chosen.
        assertEquals(1, config.chooseAdPlatform(activity));

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        // Installing the Facebook app package switches the choice to 2.
        assertEquals(2, config.chooseAdPlatform(activity));

        // A remote value overrides the installed app: "admob" gives 1 and "Facebook" gives 2.
        setRemotePlatform("admob");
        assertEquals(1, config.chooseAdPlatform(activity));
        setRemotePlatform("Facebook");
        assertEquals(2, config.resolvePlatform(activity));
    }
}
