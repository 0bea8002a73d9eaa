/*
 * Robolectric tests that drive SettingsActivity as a user would, by tapping rows of its preference
 * list and picking dialog entries. They then check summaries, stored preferences, started intents
 * and dialogs. Sign-in follows the activity: setup connects GamesHelper and stop disconnects it.
 * So the leaderboard and achievement rows either start a Play Games screen with request code 5001
 * or show a not-available dialog. A failed connection with a resolution is started with request
 * code 9001, and the result code returned for it decides whether the helper reconnects or which
 * error message appears.
 */
package com.obnero.game2048.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;

import com.google.android.gms.common.ConnectionResult;
import com.obnero.game2048.R;
import com.obnero.game2048.games.GamesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;

    @Before
    public void launch() {
        // setup runs create, start and resume, so before each test begins the helper has already
        // signed in and shown its greeting.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        // Clicks, dialogs and sign-in finish in posted main-looper work; this runs that work
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the settings list, as the user does. */
    private void click(String key) {
        PreferenceScreen screen = activity.getPreferenceScreen();
        ListAdapter adapter = screen.getRootAdapter();
        // Rows are found by key through the root adapter's positions, so the click goes through
        // the same item-click path as a touch; an unknown key fails the test.
        for (int position = 0; position < adapter.getCount(); position++) {
            if (key.equals(((Preference) adapter.getItem(position)).getKey())) {
                activity.getListView().performItemClick(null, position, position);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** Picks an entry in the list setting's dialog. */
    private void choose(String key, int index) {
        click(key);
        // The tap opens the list's choice dialog, which is then the latest AlertDialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, index, index);
        idle();
    }

    private ListPreference list(String key) {
        return (ListPreference) activity.findPreference(key);
    }

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void opensWithEveryRowAndTheListsShowTheirEntries() {
        for (String key : new String[]{"isSignIn", "leaderboards", "achievements", "tiles_count_list",
                "tiles_inc_count_list", "switch_mute", "switch_night", "checkupdate", "feedback", "give_good_rate"}) {
            assertNotNull(key, activity.findPreference(key));
        }
        // Before any change, the summaries show the default entries, 4×4 and 1 tile.
        assertEquals("4×4", list("tiles_count_list").getSummary().toString());
        assertEquals("1 tile", list("tiles_inc_count_list").getSummary().toString());
    }

    @Test
    public void changedSettingsShowTheirValueAndAreStored() {
        // Index 2 of the board list stores "6" and shows 6×6; index 1 of the other list stores "2"
        // and shows 2 tiles.
        choose("tiles_count_list", 2);
        choose("tiles_inc_count_list", 1);
        click("switch_night");

        assertEquals("6×6", list("tiles_count_list").getSummary().toString());
        assertEquals("2 tiles", list("tiles_inc_count_list").getSummary().toString());
        // The night switch's summary is its new boolean value as text.
        assertEquals("true", activity.findPreference("switch_night").getSummary().toString());
        // GamesHelper reads the same stored board size.
        assertEquals(6, GamesHelper.getInstance(activity, null).getTilesCount());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("2", prefs.getString("tiles_inc_count_list", null));
        assertTrue(prefs.getBoolean("switch_night", false));
    }

    @Test
    public void aValueNotAmongTheEntriesClearsTheSummary() {
        ListPreference tiles = list("tiles_count_list");
        // Calling the change listener directly with "12", a value absent from the entries, leaves
        // no summary to show.
        activity.onPreferenceChange(tiles, "12");
        assertNull(tiles.getSummary());
    }

    @Test
    public void updateRateAndFeedbackRowsOpenTheStoreAndAnEmailDraft() {
        ShadowActivity shadow = shadowOf(activity);
        String storePage = "market://details?id=com.obnero.game2048";

        // Both the update row and the rate row open the market page of this package.
        click("checkupdate");
        assertEquals(storePage, shadow.getNextStartedActivity().getDataString());

        click("give_good_rate");
        assertEquals(storePage, shadow.getNextStartedActivity().getDataString());
        // Rating also thanks the user with a toast.
        assertEquals(activity.getString(R.string.thanks_for_support), ShadowToast.getTextOfLatestToast());

        click("feedback");
        Intent draft = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, draft.getAction());
        assertEquals("mailto:", draft.getDataString());
        // The subject is the app name, which is 2048.
        assertEquals("2048", draft.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void withoutAStoreAppTheWebStorePageOpens() {
        // With activity checking on, startActivity throws ActivityNotFoundException for any intent
        // that resolves to nothing. Only the web page is registered, so the market intent fails
        // and MarketHelper falls back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.obnero.game2048"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());

        click("checkupdate");
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startSignsInAndStopSignsOut() {
        // The greeting toast and the sign-in row summary both come from the sign-in done during
        // setup.
        assertEquals("Hello, Local Player!", ShadowToast.getTextOfLatestToast());
        assertEquals("Hi, Local Player", activity.findPreference("isSignIn").getSummary().toString());

        // Stopping the activity disconnects, so the leaderboard row shows a dialog instead of
        // starting a screen.
        controller.pause().stop();
        click("leaderboards");
        assertEquals(activity.getString(R.string.leaderboards_not_available), latestDialogMessage());

        // Tapping the sign-in row connects again.
        click("isSignIn");
        click("leaderboards");
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void rowsOfTheGameScreensNeedAConnection() {
        click("leaderboards");
        // Both game screens are started for a result with request code 5001, each with its own
        // Play Games action.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", started.intent.getAction());
        assertEquals(5001, started.requestCode);
        click("achievements");
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", started.intent.getAction());
        assertEquals(5001, started.requestCode);

        controller.pause().stop();
        click("leaderboards");
        assertEquals(activity.getString(R.string.leaderboards_not_available), latestDialogMessage());
        click("achievements");
        assertEquals(activity.getString(R.string.achievements_not_available), latestDialogMessage());
    }

    @Test
    public void aFailedConnectStartsItsResolutionAndTheResultComesBack() {
        // Disconnect first, so that only the resolution can bring the connection back.
        controller.pause().stop();
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"),
                PendingIntent.FLAG_IMMUTABLE);
        // Error code 4 with a resolution makes the helper start the resolution's intent sender
        // with request code 9001.
        GamesHelper.getInstance(activity, null).onConnectionFailed(new ConnectionResult(4, resolution));
        assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // A RESULT_OK for that request reconnects, which the leaderboard row then proves.
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        idle();
        click("leaderboards");
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aResolutionThatFailsShowsItsErrorMessage() {
        // Pairs of resolution result code and the dialog message it shows; a cancel falls back to
        // the general sign-in failure message.
        int[] codes = {10002, 10003, 10004, Activity.RESULT_CANCELED};
        int[] messages = {R.string.accounts_is_restricted, R.string.game_sync_is_busy,
                R.string.app_misconfigured, R.string.sign_in_failed};
        for (int i = 0; i < codes.length; i++) {
            activity.onActivityResult(9001, codes[i], null);
            assertEquals(activity.getString(messages[i]), latestDialogMessage());
        }
    }

    @Test
    public void aFailureWithoutResolutionShowsTheFallbackAndOneThatCannotStartReconnects() {
        // Code 7 without a resolution has nothing to start, so the general sign-in failure dialog
        // appears.
        GamesHelper.getInstance(activity, null).onConnectionFailed(new ConnectionResult(7, null));
        assertEquals(activity.getString(R.string.sign_in_failed), latestDialogMessage());

        // From here, starting an intent sender throws, and the helper then reconnects instead of
        // staying failed.
        shadowOf(activity).setThrowIntentSenderException(true);
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"),
                PendingIntent.FLAG_IMMUTABLE);
        GamesHelper helper = GamesHelper.getInstance(activity, null);
        helper.onConnectionFailed(new ConnectionResult(4, resolution));
        idle();
        assertTrue(helper.isConnected());
    }
}
