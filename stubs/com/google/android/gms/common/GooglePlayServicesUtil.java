/*
 * Stand-in for Google Play services (no registry here serves it): a plain local replacement
 * so that the sign-in and game-service code runs; see README.md.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }

    /** The stand-in has no error dialog of its own: callers show their fallback. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }

    /**
     * Gives null as well, so cancelListener is never called.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode,
                                        DialogInterface.OnCancelListener cancelListener) {
        return null;
    }
}
