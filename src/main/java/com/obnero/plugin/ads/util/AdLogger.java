/*
 * Sends ad messages to logcat under the tag "Ads", at debug level or, for errors, at error level.
 */
package com.obnero.plugin.ads.util;

import android.util.Log;

public class AdLogger {

    private static final String TAG = "Ads";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
