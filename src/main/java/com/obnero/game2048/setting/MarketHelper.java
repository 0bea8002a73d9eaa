package com.obnero.game2048.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.obnero.game2048.R;

public class MarketHelper {

    /**
     * Opens the store app on the package's page, or the web store page when no store app is there.
     */
    public static void openAppPage(Activity activity, String packageName) {
        try {
            // The market scheme needs a store app; without one, startActivity throws
            // ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Opens an e-mail draft with the app's name as subject.
     */
    public static void sendFeedback(Activity activity) {
        // A bare mailto: limits the choice to e-mail apps and leaves the recipient blank.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }
}
