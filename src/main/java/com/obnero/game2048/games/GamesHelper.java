/*
 * Wraps a GoogleApiClient for Play Games sign-in, achievements and leaderboards, queuing earned
 * achievements and the best score in an AchievementOutbox while offline. getInstance builds a
 * fresh helper on every call, and its client exists only when Play services is available.
 * playLogin connects and loads the stored outbox. onConnected reloads it, pushes anything pending
 * and notifies the shared listener, while playLogout disconnects and saves. A failed sign-in
 * starts a resolution under request code 9001, whose result must be passed back through
 * onActivityResult to reconnect.
 */
package com.obnero.game2048.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.obnero.game2048.R;
import com.obnero.game2048.Toaster;
import com.obnero.plugin.ads.util.LogUtil;

import java.util.Arrays;

public class GamesHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static GamesHelper instance = null;

    Activity activity;

    /**
     * True while a resolution activity is on screen. It keeps onConnectionFailed from launching a
     * second one until onActivityResult clears it.
     */
    private boolean resolving = false;

    AchievementOutbox outbox = new AchievementOutbox();

    private GoogleApiClient client;


    /**
     * When Play services is unavailable the client stays null. The methods that call into it guard
     * with isConnected or a null check.
     */
    private GamesHelper(Activity activity) {
        this.activity = activity;
        boolean isAvailability = isAvailable(this.activity);
        LogUtil.debug("GoogleApiHelper isAvailability:" + isAvailability);
        if (isAvailability) {
            client = new GoogleApiClient.Builder(this.activity).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
        } else {
            client = null;
        }
    }

    public static GamesHelper getInstance(Activity activity, ConnectedListener connectedListener) {
        // Each call replaces the instance; an existing helper is never reused.
        instance = new GamesHelper(activity);
        // A null listener keeps the one registered earlier, because the field is static and shared
        // by all instances.
        if (connectedListener != null) {
            GamesHelper.connectedListener = connectedListener;
        }
        return instance;
    }


    public static boolean isAvailable(Context context) {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int result = googleApi.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS counts as unavailable, whether or not the user could
        // resolve it, and nothing is shown to the user here.
        if (result != ConnectionResult.SUCCESS) {
            if (googleApi.isUserResolvableError(result)) {
                LogUtil.error("这个问题用户能解决?");
            } else {
                LogUtil.error("This device is not supported.");
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Tries to resolve the failure once; the outcome arrives in onActivityResult.
        LogUtil.debug("onConnectionFailed(): attempting to resolve");
        if (this.resolving) {
            LogUtil.debug("onConnectionFailed(): already resolving");
            return;
        }
        // shouldResolve goes false on the first failure and is never set true again in this class,
        // so each helper attempts resolution only once.
        if (shouldResolve) {
            this.shouldResolve = false;
            this.resolving = true;
            if (!GameDialogs.resolveConnectionFailure(this.activity, this.client,
                    connectionResult, 9001, R.string.sign_in_failed)) {
                // When no resolution activity was started, no result will arrive, so resolving is
                // cleared here.
                resolving = false;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Attempt to reconnect
        LogUtil.debug("onConnectionSuspended(): attempting to connect");
        if (this.client != null) this.client.connect();
    }


    private boolean shouldResolve = true;

    @Override
    public void onConnected(Bundle connectionHint) {
        LogUtil.debug("onConnected(): connected to Google APIs");
        // Runs only after the client has connected, so client is non-null here.
        Player p = Games.Players.getCurrentPlayer(this.client);
        if (p == null) {
            LogUtil.debug("mGamesClient.getCurrentPlayer() is NULL!");
        } else {
            String welcome = p.getDisplayName();
            Toaster.show(this.activity.getApplicationContext(), this.activity.getString(R.string.hello_player, welcome));
        }
        // Achievements earned while offline are reloaded from storage and pushed now; the push
        // then deletes the stored copy, so it is not sent again on the next connect.
        if (this.outbox != null) {
            this.outbox.loadLocal(activity);
        }
        if (!this.outbox.isEmpty()) {
            pushAccomplishments(true);
            Toaster.show(this.activity, this.activity.getString(R.string.achievements_outbox_updated));
        }

        if (GamesHelper.connectedListener != null) {
            GamesHelper.connectedListener.isConnected();
        }
    }

    /**
     * 更新积分成就
     */

    public void updatePointsAchievements(long score) {
        // At most one new threshold is flagged per call, because the loop stops at the lowest
        // reached threshold that is not yet flagged. Example: a score of 30000 with nothing
        // flagged flags only 5000, and later calls then flag 10000 and 25000.
        for (int ii = 0; ii < AchievementOutbox.pointsThresholds.length; ii++) {
            LogUtil.debug("Update Points Achievements:" + AchievementOutbox.pointsThresholds[ii] + ",mOutbox.pointsAchievement[i]=  " + outbox.pointsAchieved[ii]);
            if (score >= AchievementOutbox.pointsThresholds[ii]) {
                if (!outbox.pointsAchieved[ii]) {
                    outbox.pointsAchieved[ii] = true;
                    // Offline, unlockAchievement only shows a toast. The flag set above keeps the
                    // achievement in the outbox for a later push.
                    this.unlockAchievement(outbox.pointsAchievementIds[ii],
                            activity.getString(R.string.achievement_pointsA_achieved, "" + AchievementOutbox.pointsThresholds[ii]));
                    LogUtil.info("Update Points Achievements:" + Arrays.toString(outbox.pointsAchieved));
                    break;
                }
            }
        }
    }

    /**
     * 更新结块成就
     */

    public void updateTilesAchievements(int maxTileValue) {
        for (int ii = 0; ii < AchievementOutbox.tileThresholds.length; ii++) {
            LogUtil.debug("Update Tiles Achievements:" + AchievementOutbox.tileThresholds[ii] + ",mOutbox.pointsAchievement[i]=  " + outbox.tilesAchieved[ii]);
            // Tiles match by equality, so only a tile exactly equal to a threshold counts.
            // Example: 2048 flags index 4, while 3000 matches nothing.
            if (maxTileValue == AchievementOutbox.tileThresholds[ii]) {
                if (!outbox.tilesAchieved[ii]) {
                    outbox.tilesAchieved[ii] = true;
                    this.unlockAchievement(outbox.tileAchievementIds[ii],
                            activity.getString(R.string.achievement_tilesA_achieved, "" + AchievementOutbox.tileThresholds[ii]));
                    LogUtil.info("Update Tiles Achievements:" + Arrays.toString(outbox.tilesAchieved));
                    break;
                }
            }
        }

    }

    // the place used to get tiles count
    public int getTilesCount() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // The board size is stored as a string preference with a default of 4. A non-numeric value
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(sp.getString("tiles_count_list", "4"));
    }

    public Player getCurrentPlayer() {
        return isConnected() ? Games.Players.getCurrentPlayer(this.client) : null;
    }

    public boolean isConnected() {
        return this.client != null && this.client.isConnected();
    }

    // Handle back from sign-in UI
    public void onActivityResult(int request, int response) {
        // Only the sign-in request code is handled here. Results returned under 5001 from the
        // achievements and leaderboards screens are ignored.
        if (request == 9001) {
            resolving = false;
            // On RESULT_OK the client reconnects. A cancel, a failure or a null client falls
            // through to the error dialog.
            if (response == Activity.RESULT_OK) {
                if (this.client != null) {
                    this.client.connect();
                    return;
                }
            }
            GameDialogs.showErrorDialog(this.activity, request, response, R.string.sign_in_failed);
        }
    }

    public void showAchievements() {
        if (isConnected()) {
            // The same request code 5001 is used for both the achievements and leaderboards
            // screens.
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(client), 5001);
        } else {
            GameDialogs.createMessageDialog(activity, activity.getString(R.string.achievements_not_available)).show();
        }
    }

    public void showLeaderboards() {
        if (isConnected()) {
            activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(client),
                    5001);
        } else {
            GameDialogs.createMessageDialog(activity, activity.getString(R.string.leaderboards_not_available)).show();
        }
    }

    public void playLogin() {
        LogUtil.debug("playLogin");
        // The outbox is loaded before the connection completes, and onConnected loads it again.
        // Because loading ORs the flags and keeps the larger score, loading twice gives the same
        // state.
        if (this.client != null) {
            client.connect();
        }
        if (this.outbox != null) {
            this.outbox.loadLocal(activity);
        }
    }

    public void playLogout() {
        LogUtil.debug("playLogin out");
        if (isConnected()) {
            LogUtil.debug("playLogin out disconnect");
            client.disconnect();
        }
        if (this.outbox != null) {
            LogUtil.debug("playLogin mOutbox saveLocal");
            this.outbox.saveLocal(activity);
        } else {
            LogUtil.debug("playLogin mOutbox = null");
        }
    }

    public void pushAccomplishments(boolean isSavePref) {
        LogUtil.debug("pushAccomplishments ,OutBox:" + this.outbox.toString());
        // While offline, everything stays pending and is written to storage for the next connect.
        if (!isConnected()) {
            LogUtil.debug("not SignedIn , pushAccomplishments");
            this.outbox.saveLocal(activity);
            return;
        }

        // tiles
        for (int ii = 0; ii < outbox.tilesAchieved.length; ii++) {
            if (outbox.tilesAchieved[ii]) {
                Games.Achievements.unlock(client,
                        activity.getString(outbox.tileAchievementIds[ii]));
                LogUtil.debug("Games.Achievements.unlock," + activity.getString(outbox.tileAchievementIds[ii]));
                // Each flag is cleared once its unlock call is issued, so a later saveLocal no
                // longer includes it.
                outbox.tilesAchieved[ii] = false;
            }
        }
        // points
        for (int ii = 0; ii < outbox.pointsAchieved.length; ii++) {
            if (outbox.pointsAchieved[ii]) {
                Games.Achievements.unlock(client,
                        activity.getString(outbox.pointsAchievementIds[ii]));
                LogUtil.debug("Games.Achievements.unlock," + activity.getString(outbox.pointsAchievementIds[ii]));
                outbox.pointsAchieved[ii] = false;
            }
        }
        // Points Leader board
        if (outbox.highestScore != -1) {
            int tilesCount = getTilesCount();
            int resID = -1;
            // Board sizes 4 through 9 each select their own leaderboard, so scores from different
            // board sizes are ranked separately.
            switch (tilesCount) {
                case 4:
                    resID = R.string.leaderboard_leaderboard_4x4;
                    break;
                case 5:
                    resID = R.string.leaderboard_leaderboard_5x5;
                    break;
                case 6:
                    resID = R.string.leaderboard_leaderboard_6x6;
                    break;
                case 7:
                    resID = R.string.leaderboard_leaderboard_7x7;
                    break;
                case 8:
                    resID = R.string.leaderboard_leaderboard_8x8;
                    break;
                case 9:
                    resID = R.string.leaderboard_leaderboard_9x9;
                    break;
                default:
                    break;
            }
            Games.Leaderboards.submitScore(client, this.activity.getString(resID),
                    outbox.highestScore);
        }
        // Reset after submission so the same score is not submitted twice. An outbox with nothing
        // else pending then counts as empty.
        outbox.highestScore = -1;
        // true deletes the stored copy, which is how onConnected calls it. false re-saves, but
        // saveLocal skips an empty outbox, so an older stored copy would stay.
        if (isSavePref) {
            this.outbox.clearSaved(this.activity);
        } else {
            this.outbox.saveLocal(this.activity);
        }
    }


    /**
     * When connected, the achievement unlocks immediately. Otherwise only a toast with the
     * fallback text appears, and keeping it pending depends on the caller's outbox flag.
     */
    public void unlockAchievement(int achievementId, String fallbackString) {
        if (isConnected()) {
            Games.Achievements.unlock(client, activity.getString(achievementId));
        } else {
            Toaster.show(activity, fallbackString);
        }
    }

    /**
     * Overwrites the pending score instead of keeping the larger one as loadFromJson does. The
     * value is sent on the next push.
     */
    public void setHighestScore(long highestScore) {
        outbox.highestScore = highestScore;
    }


    public interface ConnectedListener {
        void isConnected();
    }


    /**
     * Being static, it outlives individual helpers and is notified by whichever helper connects.
     */
    private static ConnectedListener connectedListener;


}
