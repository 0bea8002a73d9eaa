/*
 * Stand-in for Firebase Remote Config (no registry here serves it): a small working replacement
 * that keeps the values on this device, with no server behind it; see README.md.
 */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Sets the given keys' values; other keys keep theirs. */
    public synchronized void setDefaultsAsync(Map<String, Object> defaults) {
        // Applied at once and returns nothing, unlike the SDK, which returns a Task.
        values.putAll(defaults);
    }

    /** The value as a string, "" when unset. */
    public synchronized String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    /** The value as a long, 0 when unset or not a number. */
    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
