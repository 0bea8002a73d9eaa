/*
 * Robolectric tests of GamesHelper against Games.Achievements and Games.Leaderboards, whose static
 * unlocked list and scores map record what reaches Play Games. They check which point and tile
 * values unlock achievements, and which leaderboard a board size maps to. They also check that
 * results made offline wait in an encrypted outbox in shared preferences until the next connect
 * pushes them.
 */
package com.obnero.game2048.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.games.Games;
import com.obnero.game2048.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GamesHelperTest {

    private Activity activity;
    private GamesHelper helper;

    @Before
    public void setUp() {
        // These records are static and outlive each test, so they are emptied first.
        Games.Achievements.unlocked.clear();
        Games.Leaderboards.scores.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = GamesHelper.getInstance(activity, null);
    }

    private void connect() {
        helper.playLogin();
        // playLogin finishes through posted main-looper work; idling runs that work, so the helper
        // is connected on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String id(int resId) {
        return activity.getString(resId);
    }

    @Test
    public void connectedAchievementsAndScoreReachPlayGames() {
        // A board size of 6 picks the 6x6 leaderboard; without it, the 4x4 one is used.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("tiles_count_list", "6").apply();
        connect();

        helper.updatePointsAchievements(12000);
        helper.updateTilesAchievements(2048);
        assertEquals(Arrays.asList(id(R.string.achievement_5000_points), id(R.string.achievement_2048)),
                Games.Achievements.unlocked);

        helper.setHighestScore(12000);
        // The push resends both unlocked achievements, which doubles the list to four entries.
        helper.pushAccomplishments(true);
        assertEquals(Collections.singletonMap(id(R.string.leaderboard_leaderboard_6x6), 12000L),
                Games.Leaderboards.scores);
        assertEquals(4, Games.Achievements.unlocked.size());
    }

    @Test
    public void pointsUnlockTheLowestStepNotReachedOneACallAndTilesNeedTheExactValue() {
        connect();
        // Each call unlocks one more points step, up to 25000: three calls add 5000, 10000 and
        // 25000, and the fourth adds nothing.
        for (int call = 0; call < 4; call++) {
            helper.updatePointsAchievements(30000);
        }
        // Tile 3000 matches no achievement, and the repeated 128 is recorded only once.
        helper.updateTilesAchievements(3000);
        helper.updateTilesAchievements(128);
        helper.updateTilesAchievements(128);
        assertEquals(Arrays.asList(id(R.string.achievement_5000_points), id(R.string.achievement_10000_points),
                id(R.string.achievement_25000_points), id(R.string.achievement_128)), Games.Achievements.unlocked);
    }

    @Test
    public void offlineTheOutboxIsSavedEncryptedAndPushedOnTheNextConnect() {
        helper.updatePointsAchievements(6000);
        // The achievement toast appears even while offline.
        assertEquals("Achievement: 5000 points", ShadowToast.getTextOfLatestToast());
        helper.setHighestScore(777);
        helper.pushAccomplishments(true);
        assertTrue(Games.Achievements.unlocked.isEmpty());

        String saved = PreferenceManager.getDefaultSharedPreferences(activity).getString("OUTBOXS", "");
        assertFalse(saved.isEmpty());
        // The saved outbox must not show the score field name as plain text, so it is stored
        // encrypted.
        assertFalse(saved.contains("highestSocre"));

        helper = GamesHelper.getInstance(activity, null);
        connect();
        assertEquals(Collections.singletonList(id(R.string.achievement_5000_points)), Games.Achievements.unlocked);
        assertEquals(Collections.singletonMap(id(R.string.leaderboard_leaderboard_4x4), 777L),
                Games.Leaderboards.scores);
        assertEquals(id(R.string.achievements_outbox_updated), ShadowToast.getTextOfLatestToast());
    }
}
