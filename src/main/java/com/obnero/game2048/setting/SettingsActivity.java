/*
 * Builds the game's settings screen from the settings XML and makes this activity the click and
 * change listener of each preference. Changes to list preferences are copied into their summaries.
 * Clicks on sign-in, leaderboards, achievements and the store-related entries go to the games
 * helper or to MarketHelper. The games helper is created in onCreate, asked to log in in onStart
 * and to log out in onStop, and it receives activity results so that a sign-in started here can
 * complete.
 */
package com.obnero.game2048.setting;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import com.google.android.gms.games.Player;
import com.obnero.game2048.R;
import com.obnero.game2048.Toaster;
import com.obnero.game2048.games.GamesHelper;

public class SettingsActivity extends PreferenceActivity
	implements OnPreferenceChangeListener, OnPreferenceClickListener {

	/**
	 * Masks the size bits out of screenLayout and compares them, so only the extra-large size
	 * class or anything ranked above it returns true; large and smaller screens return false.
	 */
	private static boolean isXLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout &
			Configuration.SCREENLAYOUT_SIZE_MASK) >=
			Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	private void disableHomeUp() {
		// getActionBar can return null when the theme has no action bar, so the null check comes
		// before hiding the up arrow.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(false);
		}
	}

	/**
	 * 游戏服务接口
	 */
	private GamesHelper gamesHelper;

	/**
	 * 登录控件
	 */
	private PreferenceScreen signInPreference;
	/**
	 * 排行榜
	 */
	private PreferenceScreen leaderboardsPreference;
	/**
	 * 成就
	 */
	private PreferenceScreen achievementsPreference;
	/**
	 * 设置默认游戏格子数
	 */
	private ListPreference tilesCountPreference;
	/**
	 * 设置游戏格子递增数
	 */
	private ListPreference tilesIncCountPreference;
	/**
	 * 设置静音
	 */
	private SwitchPreference mutePreference;
	/**
	 * 设置夜晚模式
	 */
	private SwitchPreference nightPreference;
	/**
	 * 检查更新
	 */
	private PreferenceScreen checkUpdatePreference;
	/**
	 * 吐槽建议
	 */
	private PreferenceScreen feedbackPreference;
	/**
	 * 给个好评
	 */
	private PreferenceScreen giveGoodRatePreference;

	@Override
	@SuppressLint("StringFormatInvalid")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disableHomeUp();
		// The preference hierarchy must be loaded before any findPreference call below; otherwise
		// those calls return null and the first listener call fails.
		addPreferencesFromResource(R.xml.settings);

		// Once the helper reports a connection, the listener fills the sign-in summary, falling
		// back to the default name string when no current player is returned.
		gamesHelper = GamesHelper.getInstance(SettingsActivity.this, new GamesHelper.ConnectedListener() {
			@Override
			public void isConnected() {
				Player currentPlayer = gamesHelper.getCurrentPlayer();
				String playerName = getString(R.string.name_default);
				if (currentPlayer != null) {
					playerName = currentPlayer.getDisplayName();
				}
				// hi_player is a format string that takes the player name, and the lint
				// suppression on onCreate is for this call.
				signInPreference.setSummary(getString(R.string.hi_player, playerName));
			}
		});

		// Each key must match one in the settings XML, and each cast must match that entry's type
		// there, or setup fails with a null or cast error.
		signInPreference = (PreferenceScreen) findPreference("isSignIn");
		signInPreference.setOnPreferenceClickListener(this);

		leaderboardsPreference = (PreferenceScreen) findPreference("leaderboards");
		leaderboardsPreference.setOnPreferenceClickListener(this);

		achievementsPreference = (PreferenceScreen) findPreference("achievements");
		achievementsPreference.setOnPreferenceChangeListener(this);
		achievementsPreference.setOnPreferenceClickListener(this);

		tilesCountPreference = (ListPreference) findPreference("tiles_count_list");
		tilesCountPreference.setOnPreferenceChangeListener(this);
		tilesCountPreference.setOnPreferenceClickListener(this);
		// Seeds the summary with the entry for the stored value so the current choice shows before
		// any change; onPreferenceChange keeps it up to date afterwards.
		tilesCountPreference.setSummary(tilesCountPreference.getEntry());

		tilesIncCountPreference = (ListPreference) findPreference("tiles_inc_count_list");
		tilesIncCountPreference.setOnPreferenceChangeListener(this);
		tilesIncCountPreference.setOnPreferenceClickListener(this);
		tilesIncCountPreference.setSummary(tilesIncCountPreference.getEntry());

		mutePreference = (SwitchPreference) findPreference("switch_mute");
		mutePreference.setOnPreferenceChangeListener(this);
		mutePreference.setOnPreferenceClickListener(this);

		nightPreference = (SwitchPreference) findPreference("switch_night");
		nightPreference.setOnPreferenceChangeListener(this);
		nightPreference.setOnPreferenceClickListener(this);

		checkUpdatePreference = (PreferenceScreen) findPreference("checkupdate");
		checkUpdatePreference.setOnPreferenceChangeListener(this);
		checkUpdatePreference.setOnPreferenceClickListener(this);

		feedbackPreference = (PreferenceScreen) findPreference("feedback");
		feedbackPreference.setOnPreferenceChangeListener(this);
		feedbackPreference.setOnPreferenceClickListener(this);

		giveGoodRatePreference = (PreferenceScreen) findPreference("give_good_rate");
		giveGoodRatePreference.setOnPreferenceChangeListener(this);
		giveGoodRatePreference.setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onIsMultiPane() {
		// Two-pane headers are used only on extra-large screens.
		return isXLargeScreen(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String strValue = newValue.toString();

		// For a list preference the summary becomes the readable entry for the new value, so a
		// value found at index 2 shows getEntries()[2], and a value missing from the list (index
		// -1) clears the summary. Any other preference, such as a switch, shows the raw value
		// text, so a switch summary reads true or false.
		if (preference instanceof ListPreference) {
			ListPreference listPref = (ListPreference) preference;
			int prefIndex = listPref.findIndexOfValue(strValue);
			preference.setSummary(prefIndex >= 0 ?
				listPref.getEntries()[prefIndex] : null);
		} else {
			preference.setSummary(strValue);
		}

		// Returning true accepts the change, so the new value is stored.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		// Keys are compared ignoring case, and a key that matches no branch, such as a list or
		// switch key, does nothing here.
		if (key.equalsIgnoreCase("isSignIn")) {
			// Login is requested only when the helper is not connected, so tapping while signed in
			// has no effect.
			if (!gamesHelper.isConnected()) {
				gamesHelper.playLogin();
			}
		} else if (key.equalsIgnoreCase("leaderboards")) {
			gamesHelper.showLeaderboards();
		} else if (key.equalsIgnoreCase("achievements")) {
			gamesHelper.showAchievements();
		} else if (key.equalsIgnoreCase("checkupdate")) {
			MarketHelper.openAppPage(SettingsActivity.this, getPackageName());
		} else if (key.equalsIgnoreCase("give_good_rate")) {
			// The thanks toast is shown before the store page opens; it is the same page the
			// update check opens.
			Toaster.show(SettingsActivity.this, R.string.thanks_for_support);
			MarketHelper.openAppPage(SettingsActivity.this, getPackageName());
		} else if (key.equalsIgnoreCase("feedback")) {
			MarketHelper.sendFeedback(SettingsActivity.this);
		}

		// Returning false leaves the click unconsumed, so the framework's remaining click handling
		// for the preference still runs.
		return false;
	}

	/**
	 * Hands the result of a sign-in resolution back to the games helper.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request and result codes are forwarded; the result Intent is not passed to the
		// helper.
		gamesHelper.onActivityResult(requestCode, resultCode);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Login is requested each time the activity becomes visible, paired with the logout in
		// onStop.
		gamesHelper.playLogin();
	}


	@Override
	protected void onStop() {
		super.onStop();
		gamesHelper.playLogout();
	}

}
