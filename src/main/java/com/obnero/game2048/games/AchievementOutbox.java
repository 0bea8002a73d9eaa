/*
 * Holds achievement flags and a best score that are waiting to be sent, and persists them as JSON
 * under a single default shared-preferences key, encrypted with the package name. toString builds
 * the JSON, and saveLocal encrypts and writes it unless nothing is pending. loadLocal reads,
 * decrypts and merges the stored copy into memory through loadFromJson, while clearSaved deletes
 * it. Each flag array lines up by index with its static threshold array and its achievement id
 * array.
 */
package com.obnero.game2048.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obnero.game2048.R;
import com.obnero.plugin.ads.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementOutbox {

    /**
     * There are thirteen tile values, one per index of tilesAchieved and tileAchievementIds.
     * GamesHelper matches the largest tile against them by exact equality.
     */
    public static int[] tileThresholds = new int[]{128, 256, 512, 1024, 2048, 4096, 8192, 16384,
            32768, 65536, 131072, 262144, 524288};

    public static int[] pointsThresholds = new int[]{5000, 10000, 25000, 50000, 100000, 150000,
            200000, 250000, 300000, 400000, 600000, 800000, 1000000};

    /**
     * A true entry means the achievement was earned but not yet sent. pushAccomplishments sets it
     * back to false once its unlock call is made.
     */
    public boolean[] tilesAchieved = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false, false};

    public int[] tileAchievementIds = new int[]{R.string.achievement_128, R.string.achievement_256, R.string.achievement_512,
            R.string.achievement_1024, R.string.achievement_2048, R.string.achievement_4096, R.string.achievement_8192,
            R.string.achievement_16384, R.string.achievement_32768, R.string.achievement_65536, R.string.achievement_131072,
            R.string.achievement_262144, R.string.achievement_524288};

    public boolean[] pointsAchieved = new boolean[]{false, false, false, false, false, false, false, false, false, false, false,
            false, false};

    public int[] pointsAchievementIds = new int[]{R.string.achievement_5000_points, R.string.achievement_10000_points, R.string.achievement_25000_points,
            R.string.achievement_50000_points, R.string.achievement_100000_points, R.string.achievement_150000_points, R.string.achievement_200000_points,
            R.string.achievement_250000_points, R.string.achievement_300000_points, R.string.achievement_400000_points, R.string.achievement_600000_points,
            R.string.achievement_800000_points, R.string.achievement_1000000_points};

    /**
     * -1 means no score is waiting for the leaderboard. isEmpty and pushAccomplishments test for
     * exactly this value.
     */
    public long highestScore = -1;

    private String readSavedBoxString(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when the key is absent, and loadLocal decrypts whatever comes
        // back.
        return sp.getString("OUTBOXS", "");
    }

    private static void writeSavedBoxString(Context context, String boxString) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("OUTBOXS", boxString);
        spe.apply();
    }

    /**
     * The stored arrays are merged index by index into the flags held in memory, and the higher
     * score is kept, so nothing earned since is lost. A stored array longer than 13 entries throws
     * ArrayIndexOutOfBoundsException, which the JSONException catch does not handle. A missing key
     * stops the load partway, leaving later fields unchanged.
     */
    private void loadFromJson(String jsonString) {
        try {
            JSONObject obj = new JSONObject(jsonString);
            JSONArray tilesArray = obj.getJSONArray("tilesAchievement");
            for (int ii = 0; ii < tilesArray.length(); ii++) {
                tilesAchieved[ii] |= tilesArray.getBoolean(ii);
            }
            JSONArray pointsArray = obj.getJSONArray("pointsAchievement");
            for (int ii = 0; ii < pointsArray.length(); ii++) {
                this.pointsAchieved[ii] |= pointsArray.getBoolean(ii);
            }
            // The key must match the spelling written in toString. If the key is missing, optLong
            // yields 0, which replaces a -1 in memory. Example: a stored 4200 against an in-memory
            // 3000 keeps 4200.
            this.highestScore = Math.max(this.highestScore, obj.optLong("highestSocre"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        LogUtil.debug("toOutboxs:" + toString());
    }

    public void clearSaved(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor spe = sp.edit();
        // Only the stored copy is removed; the flags and score in memory are left as they are.
        spe.remove("OUTBOXS");
        spe.apply();
    }


    /**
     * outbox 是否为空
     */
    public boolean isEmpty() {
        // Empty means no flag is set and the score is exactly -1. A score of 0 with every flag
        // false still counts as not empty.
        for (int ii = 0; ii < pointsAchieved.length; ii++) {
            if (pointsAchieved[ii]) {
                return false;
            }
        }
        for (int ii = 0; ii < tilesAchieved.length; ii++) {
            if (tilesAchieved[ii]) {
                return false;
            }
        }
        return highestScore == -1;
    }

    public void loadLocal(Context context) {
        String json = readSavedBoxString(context);
        // Decryption uses the package name as its key, the same key saveLocal encrypts with.
        String boxString = CipherUtil.decrypt(context.getPackageName(), json);
        LogUtil.debug("loadLocal boxString=" + boxString);
        loadFromJson(boxString);
    }

    public void saveLocal(Context context) {
        // Skipping an empty outbox leaves any earlier stored copy in place instead of overwriting
        // it with an empty record.
        if (!this.isEmpty()) {
            String boxString = this.toString();
            LogUtil.debug("saveLocal boxString=" + boxString);
            String encryptedBox = CipherUtil.encrypt(context.getPackageName(), boxString);
            writeSavedBoxString(context, encryptedBox);
        }
    }

    @Override
    public String toString() {
        // Builds the layout loadFromJson reads back. Example: with only the 128 tile earned and a
        // score of 6000, it gives tilesAchievement [true,false,…], pointsAchievement all false,
        // and highestSocre 6000.
        JSONObject obj = new JSONObject();
        try {
            JSONArray tilesArray = new JSONArray();
            for (int ii = 0; ii < tilesAchieved.length; ii++) {
                tilesArray.put(tilesAchieved[ii]);
            }
            obj.put("tilesAchievement", tilesArray);

            JSONArray pointsArray = new JSONArray();
            for (int ii = 0; ii < pointsAchieved.length; ii++) {
                pointsArray.put(pointsAchieved[ii]);
            }
            obj.put("pointsAchievement", pointsArray);
            obj.put("highestSocre", highestScore);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return obj.toString();
    }

}
