/*
 * Stand-in for Google Play services (no registry here serves it): a plain local replacement
 * so that the sign-in and game-service code runs; see README.md.
 */
package com.google.android.gms.common.api;

/** An API that a client is built for. */
public class Api {
}
