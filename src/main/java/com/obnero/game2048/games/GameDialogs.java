/*
 * Static helpers that show Google Play services sign-in and error dialogs for an activity.
 * resolveConnectionFailure either launches the failure's own resolution activity under a request
 * code or shows an error dialog. showErrorDialog turns a sign-in activity result code into a
 * message dialog, and the remaining two methods build or show a plain dialog with an OK button.
 */
package com.obnero.game2048.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obnero.game2048.R;

public class GameDialogs {
    public static Dialog createMessageDialog(Activity activity, String message) {
        return new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(
                android.R.string.ok, null).create();
    }

    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result, int requestCode, int fallBackErrorMessageRes) {
        // Returns true only when the resolution activity was started, so the caller should wait
        // for its result under requestCode. Every other path returns false.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException ex) {
                // If the resolution intent cannot be sent, the client is simply asked to connect
                // again and nothing is shown.
                client.connect();
            }
        } else {
            // getErrorDialog can return null for codes it has no dialog for, and the fallback
            // message resource is shown in that case.
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), activity, requestCode);
            if (errorDialog != null) {
                errorDialog.show();
            } else {
                showMessage(activity, activity.getString(fallBackErrorMessageRes));
            }
        }
        return false;
    }

    public static void showErrorDialog(Activity activity, int request, int responseCode, int fallBackErrorMessageRes) {
        Dialog dialog;
        if (activity == null) {
            Log.e("BaseGameUtils", "*** No Activity. Can't show failure dialog!");
            return;
        }
        switch (responseCode) {
            // Three specific response codes get fixed messages. Any other code gets a Play
            // services error dialog built from the device's current availability status, not from
            // responseCode itself.
            case 10002:
                dialog = createMessageDialog(activity, activity.getString(R.string.accounts_is_restricted));
                break;
            case 10003:
                dialog = createMessageDialog(activity, activity.getString(R.string.game_sync_is_busy));
                break;
            case 10004:
                dialog = createMessageDialog(activity, activity.getString(R.string.app_misconfigured));
                break;
            default:
                dialog = GooglePlayServicesUtil.getErrorDialog(GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity), activity, request, null);
                if (dialog == null) {
                    Log.e("BaseGamesUtils", "No standard error dialog available. Making fallback dialog.");
                    // Used when Play services offers no standard dialog, so the user still sees
                    // the caller's fallback text.
                    dialog = createMessageDialog(activity, activity.getString(fallBackErrorMessageRes));
                }
                break;
        }
        dialog.show();
    }

    public static void showMessage(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(
                android.R.string.ok, null).create().show();
    }


}
