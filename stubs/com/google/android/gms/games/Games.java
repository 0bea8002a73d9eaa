/*
 * Stand-in for Google Play services (no registry here serves it): a plain local replacement
 * so that the sign-in and game-service code runs; see README.md.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Play Games with one local player. Unlocked achievements and submitted scores are kept here,
 * where a test can read them; the two screens are plain Intents.
 */
public class Games {

    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();

    public static class Players {

        private static final Player LOCAL_PLAYER = new Player("Local Player");

        public static Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? LOCAL_PLAYER : null;
        }
    }

    public static class Achievements {

        /** The achievement ids unlocked, in order. */
        public static final List<String> unlocked = new ArrayList<>();

        public static void unlock(GoogleApiClient client, String id) {
            // Ignores client and its connection state; an id unlocked twice appears twice in
            // unlocked.
            unlocked.add(id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }

    public static class Leaderboards {

        /** The last score submitted to each leaderboard id. */
        public static final Map<String, Long> scores = new HashMap<>();

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            scores.put(leaderboardId, score);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }
    }
}
