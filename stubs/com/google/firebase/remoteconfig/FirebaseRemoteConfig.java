package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, which no registry here serves. It keeps the members the
 * app calls. There is no config server: the values a server would send are given by a run or a
 * test through setDefaultsAsync, the SDK's own call for in-app values.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** With no server to fetch from, the values given stay active. */
    public void fetchAndActivate() {
    }

    /** Sets the fetch settings. */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Only stored and never read, so unlike Firebase no fetch interval applies.
        this.settings = settings;
    }

    /** The value of key, or "" when the key has no value. */
    public synchronized String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public synchronized void setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
