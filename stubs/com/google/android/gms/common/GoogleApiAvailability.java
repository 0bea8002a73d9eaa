/*
 * Stand-in for Google Play services (no registry here serves it): a plain local replacement
 * so that the sign-in and game-service code runs; see README.md.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** The stand-in is always there. */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** No error of the stand-in can be fixed by the user. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}
